/*
 * Serializable contract for objects tied to a single reference date, which is read and replaced
 * through a getter and setter pair.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;
import java.util.Date;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"referenceDate"})
public interface DateReferenced
extends
	Serializable {
	
	public Date getReferenceDate();
	public void setReferenceDate(Date referenceDate);
}

/*
 * Serializable contract naming the source system an object belongs to, as a string with a getter
 * and setter.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"sourceSystem"})
public interface Sourced
extends
	Serializable{

	public String getSourceSystem();
	public void setSourceSystem(String sourceSystem);
}

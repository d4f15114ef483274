/*
 * Extends the identifier contract with a second identifier, the uid, of the same generic type,
 * with getter and setter.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"uid"})
public interface Groupable<IDENTIFIER extends Serializable>
extends
	Identifiable<IDENTIFIER> {
	
	public IDENTIFIER getUid();
	
	public void setUid(IDENTIFIER uid);
}

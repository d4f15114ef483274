/*
 * Generic serializable contract for objects with an identifier of any Serializable type, read and
 * set through accessors.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"id"})
public interface Identifiable<IDENTIFIER extends Serializable>
extends
	Serializable {
	
	public IDENTIFIER getId();

	public void setId(IDENTIFIER id);
}

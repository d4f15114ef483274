/*
 * Serializable contract for objects that carry one free-text comment, read and replaced through a
 * getter and setter.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;

@MetadataFields({"comment"})
public interface Commentable
extends
	Serializable {
	
	public String getComment();
	public void setComment( String pComment );
}

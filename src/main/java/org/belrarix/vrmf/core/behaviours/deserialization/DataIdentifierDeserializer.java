/*
 * Serializable strategy that turns a string form back into an identifier of the chosen type.
 */
package org.belrarix.vrmf.core.behaviours.deserialization;

import java.io.Serializable;

public interface DataIdentifierDeserializer<IDENTIFIER extends Serializable>
extends 
	Serializable {
	
	public IDENTIFIER fromString( String sIdentifier );
}

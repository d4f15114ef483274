/*
 * Adds a type identifier of any Serializable type, readable and writable, to the emptiness
 * contract.
 */
package org.belrarix.vrmf.core.behaviours.data;

import java.io.Serializable;

public interface Typed<TYPE_IDENTIFIER extends Serializable>
extends
	Fillable {
	
	public TYPE_IDENTIFIER getTypeId();
	public void setTypeId( TYPE_IDENTIFIER typeId );
}

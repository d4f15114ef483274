/*
 * Adds a readable and writable name to the emptiness-reporting contract.
 */
package org.belrarix.vrmf.core.behaviours.data;

public interface NameAware 
extends
	Fillable {
	
	public String getName();
	public void setName( String name );
}

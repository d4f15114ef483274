/*
 * Adds a readable and writable simplifiedNameSoundex string to the emptiness-reporting contract.
 */
package org.belrarix.vrmf.core.behaviours.data;

public interface SimplifiedNameSoundexAware
extends
	Fillable {
	
	public String getSimplifiedNameSoundex();
	public void setSimplifiedNameSoundex( String simplifiedNameSoundex );
}

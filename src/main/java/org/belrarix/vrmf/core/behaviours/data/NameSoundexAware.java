/*
 * Adds a nameSoundex string; unlike the name, it has no setter.
 */
package org.belrarix.vrmf.core.behaviours.data;

public interface NameSoundexAware
extends
	Fillable {
	
	public String getNameSoundex();
}

/*
 * Gathers the name, simplified name and simplified-name soundex contracts into one type; NameAware
 * is listed directly even though SimplifiedNameAware already extends it.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.NameAware;
import org.belrarix.vrmf.core.behaviours.data.SimplifiedNameAware;
import org.belrarix.vrmf.core.behaviours.data.SimplifiedNameSoundexAware;

public interface ComplexNameAware 
extends 
	NameAware, 
	SimplifiedNameAware, 
	SimplifiedNameSoundexAware {
	
}

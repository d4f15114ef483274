/*
 * Combines source system and update tracking. It redeclares both setters with their inherited
 * signatures, which leaves the contract unchanged.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.Sourced;
import org.belrarix.vrmf.core.behaviours.data.Updatable;

public interface SourcedUpdatable
extends
	Sourced,
	Updatable {
	
	@Override
	public void setUpdaterId(String updaterId);
	
	@Override
	public void setSourceSystem(String sourceSystem);
}

/*
 * Adds a reference date to the source-system and update-tracking combination.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;

public interface SourcedDateReferencedUpdatable
extends 
	SourcedUpdatable,
	DateReferenced {
	
}

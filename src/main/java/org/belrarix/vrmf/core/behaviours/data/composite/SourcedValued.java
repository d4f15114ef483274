/*
 * Combines a source system string with a numeric value and the emptiness check.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.Sourced;
import org.belrarix.vrmf.core.behaviours.data.Valued;

public interface SourcedValued<VALUE extends Number> 
extends 
	Sourced, 
	Valued<VALUE> {
}

/*
 * Combines a reference date with a numeric value and the emptiness check that Valued brings.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.DateReferenced;
import org.belrarix.vrmf.core.behaviours.data.Valued;

public interface DateReferencedValued<VALUE extends Number> 
extends 
	DateReferenced, 
	Valued<VALUE> {

}

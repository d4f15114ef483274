/*
 * Extends source, reference-date and update tracking with a numeric value and emptiness check.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import org.belrarix.vrmf.core.behaviours.data.Valued;

public interface SourcedDateReferencedUpdatableValued<VALUE extends Number>
extends SourcedDateReferencedUpdatable,
Valued<VALUE> {
	
}

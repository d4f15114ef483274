/*
 * Combines the mapping contract with update tracking, and narrows the identifier to types that are
 * also comparable to themselves.
 */
package org.belrarix.vrmf.core.behaviours.data.composite;

import java.io.Serializable;

import org.belrarix.vrmf.core.behaviours.data.Mappable;
import org.belrarix.vrmf.core.behaviours.data.Updatable;

public interface MappableUpdatable<IDENTIFIER extends Serializable&Comparable<? super IDENTIFIER>>
extends
	Mappable<IDENTIFIER>,
	Updatable {
}

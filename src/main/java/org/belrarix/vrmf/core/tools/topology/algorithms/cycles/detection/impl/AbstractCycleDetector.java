/*
 * Abstract base for cycle detectors that adds only a serialization version and leaves hasCycles
 * and resolve to each subclass.
 */
package org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl;

import java.io.Serializable;

import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.CyclesDetector;

public abstract class AbstractCycleDetector<I extends Serializable> implements CyclesDetector<I> {
	private static final long serialVersionUID = -4793605082616542614L;

}

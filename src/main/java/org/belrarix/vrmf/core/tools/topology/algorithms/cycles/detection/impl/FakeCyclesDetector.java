/*
 * Stub detector that ignores its arguments: hasCycles always reports no cycles, so a manager using
 * it accepts any graph.
 */
package org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl;

import java.io.Serializable;

import org.belrarix.vrmf.core.tools.topology.GraphNode;
import org.belrarix.vrmf.core.tools.topology.StronglyConnectedEntries;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;

public class FakeCyclesDetector<INDEX extends Serializable & Comparable<? super INDEX>> extends AbstractCycleDetector<INDEX> {
	private static final long serialVersionUID = -6794080587977224152L;

	@Override
	public boolean hasCycles(final WeightedGraph<INDEX> graph) {
		return false;
	}
	
	@Override
	public StronglyConnectedEntries<INDEX> resolve(GraphNode<INDEX> source, WeightedGraph<INDEX> graph) {
		// Returns null, not an empty component set, whatever the source node and graph.
		return null;
	}

}

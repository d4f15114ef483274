package org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection;

import java.io.Serializable;

import org.belrarix.vrmf.core.tools.topology.GraphNode;
import org.belrarix.vrmf.core.tools.topology.StronglyConnectedEntries;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;

/**
 * Implementations decide how cycles are found; resolve explores from source within graph and
 * returns the components reached.
 */
public interface CyclesDetector<I extends Serializable> extends Serializable {
	public boolean hasCycles(WeightedGraph<I> graph);
	
	public StronglyConnectedEntries<I> resolve(GraphNode<I> source, WeightedGraph<I> graph);
}

/*
 * Treats mapping as holding across links in either direction, and reuses the parent's graph,
 * linking, removal, cache and cycle checks. maps runs the parent's forward search, then the same
 * search on the reversed graph. Because the parent's recursion calls this override, every hop can
 * go either way. mappedNodes gathers IDs reachable through forward and reversed links alike.
 */
package org.belrarix.vrmf.core.tools.topology.helpers;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.belrarix.vrmf.core.behaviours.data.Mappable;
import org.belrarix.vrmf.core.tools.topology.GraphNode;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;
import org.belrarix.vrmf.core.tools.topology.WeightedGraphLink;

public class TransitiveMappedDataManager<I extends Serializable, M extends Mappable<I>> extends NonTransitiveMappedDataManager<I, M> {
	private static final long serialVersionUID = 8854974003205440072L;

	public TransitiveMappedDataManager() {
		super();
	}

	public TransitiveMappedDataManager(WeightedGraph<I> graph) {
		super(graph);
	}

	public TransitiveMappedDataManager(Collection<M> data) {
		super(data);
	}
	
	/**
	 * The implicit no-argument super constructor runs first, then the items are added as in the
	 * parent's two-argument constructor.
	 */
	public TransitiveMappedDataManager(Collection<M> mappedData, boolean checkCyclesOnGraphBuild) {
		super.safelyAddMappedData(mappedData, checkCyclesOnGraphBuild);
	}

	@Override
	public final boolean maps(M source, M target) {
		assert source != null : "Source cannot be null";
		if (target == null || target.getId() == null) {
			return false;
		}
		
		return maps(source.getId(), target.getId());
	}

	@Override
	public final boolean maps(I sourceID, I targetID) {
		assert sourceID != null : "Source ID cannot be null";
		assert targetID != null : "Target ID cannot be null";
			
		return maps(new GraphNode<I>(sourceID), new GraphNode<I>(targetID), _graph, new HashSet<GraphNode<I>>());
	}

	@Override
	protected final boolean maps(GraphNode<I> source, GraphNode<I> target, WeightedGraph<I> graph, Set<GraphNode<I>> visitedNodes) {
		// Both passes share visitedNodes, so nodes expanded in the forward pass are not expanded
		// again in the reversed pass. With only A→B, maps(B,A) fails forward because B has no
		// links, then goes on to the reversed graph.
		if (super.maps(source, target, graph, visitedNodes) ||
			super.maps(source, target, graph.getReversedGraph(), visitedNodes)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public final synchronized Set<I> mappedNodes(I sourceNodeID) {
		Set<I> mapped = new TreeSet<I>();
		
		GraphNode<I> node = _graph.getNodeByIndex(sourceNodeID);
		//TODO Fix me, use an index on nodes and avoid this if!
		if (node == null) {
			node = _graph.getReversedGraph().getNodeByIndex(sourceNodeID);
		}
		
		if ((sourceNodeID == null) || (node == null)) {
			return null;
		} else {
			//It maps to itself
			mapped.add(sourceNodeID);
			
			mapped.addAll(mappedNodes(_graph.getNodeByIndex(sourceNodeID), mapped, _graph));
			// The reversed pass starts from the same ID with the forward results already in
			// mapped, so those IDs are not walked again.
			mapped.addAll(mappedNodes(_graph.getReversedGraph().getNodeByIndex(sourceNodeID), mapped, _graph.getReversedGraph()));
			return mapped;
		}
	}
		
	@Override
	protected final synchronized Set<I> mappedNodes(GraphNode<I> sourceNode, Set<I> alreadyMapped, WeightedGraph<I> graph) {
		
		if (sourceNode == null) {
			return alreadyMapped;
		} else {
			Set<I> mapped = new TreeSet<I>(alreadyMapped);
			mapped.add(sourceNode.getID());
			// Forward links are followed within graph and reversed links within its reverse, so
			// the recursion switches views and reaches nodes through links in either direction.
			if (graph.getAdjacents(sourceNode) != null) {
				for (WeightedGraphLink<I> adjacent : graph.getAdjacents(sourceNode)) {
					GraphNode<I>  target = adjacent.getTarget();
					if (alreadyMapped.contains(target.getID())) {
						continue;
					} else {
						mapped.addAll(mappedNodes(target, mapped, graph));
					}
				}
			}
			
			WeightedGraph<I> reversedGraph = graph.getReversedGraph();
			// Both branches return mapped; a null list only means there are no reversed links.
			if (reversedGraph.getAdjacents(sourceNode) != null) {
				for (WeightedGraphLink<I> adjacent : reversedGraph.getAdjacents(sourceNode)) {
					GraphNode<I>  target = adjacent.getTarget();
					if (alreadyMapped.contains(target.getID())) {
						continue;
					} else {
						mapped.addAll(mappedNodes(target, mapped, reversedGraph));
					}
				}
				
				return mapped;
			} else {
				return mapped;
			}
		}
		
	}
}

/*
 * Stores mapped data as a weighted directed graph in which each item with a mapsTo value links its
 * ID to that target, weighted by its mapping weight or 1. maps answers with a depth-first search
 * from the source, using a per-query visited set and the shared _mappingsFound cache. mappedNodes
 * collects every ID reachable forward. Cycle checks go through _detector, either when a graph is
 * supplied or when data is added with checkCycles set.
 */
package org.belrarix.vrmf.core.tools.topology.helpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.belrarix.vrmf.core.behaviours.data.Mappable;
import org.belrarix.vrmf.core.impl.logging.TransientLoggingAwareClient;
import org.belrarix.vrmf.core.tools.topology.GraphNode;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;
import org.belrarix.vrmf.core.tools.topology.WeightedGraphLink;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.CyclesDetector;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl.Tarjan;
import org.belrarix.vrmf.core.tools.topology.exceptions.CyclesDetectedRuntimeException;
import org.belrarix.vrmf.core.tools.topology.impl.SimpleWeightValue;

/**
 * Links follow the mapsTo direction only, and lookups walk them forward. Positive maps results are
 * cached as (sourceID, targetID) pairs.
 */
public class NonTransitiveMappedDataManager<I extends Serializable, M extends Mappable<I>> extends TransientLoggingAwareClient implements MappedDataManager<I, M> {
	
	private static final long serialVersionUID = 399233469555066922L;
	protected WeightedGraph<I> _graph = new WeightedGraph<I>();
	/**
	 * Emptied whenever mapped data is removed, since a removed link may break a cached path.
	 */
	protected Set<List<I>> _mappingsFound = new HashSet<List<I>>();
	/**
	 * Field injection happens after construction, so the graph constructor always checks with this
	 * default Tarjan; injection or setDetector replaces it only for later checks.
	 */
	@Inject protected CyclesDetector<I> _detector = new Tarjan<I>();
	
	public NonTransitiveMappedDataManager() {
	}
	
	public NonTransitiveMappedDataManager(WeightedGraph<I> graph) {
		this();
		_graph = graph;
		//Test through the Cycle detector if the graph has
		//a cycle in it, and if it does, throw an unsupported 
		//operation exception..
		if (_graph != null && _graph.hasCycles(_detector)) {
			// The graph is already stored, but throwing here aborts construction, so no instance
			// is returned.
			throw new UnsupportedOperationException("Provided graph has cycles");
		}
		
	}

	@Override
	public void setDetector(CyclesDetector<I> detector) {
		assert detector != null;
		_detector = detector;
	}

	/**
	 * Items are added in collection order; with the check on, the first item that closes a cycle
	 * throws, and the items before it stay linked.
	 */
	public NonTransitiveMappedDataManager(Collection<M> mappedData, boolean checkCyclesOnGraphBuild) {
		this();
		safelyAddMappedData(mappedData, checkCyclesOnGraphBuild);
	}
	
	public NonTransitiveMappedDataManager(Collection<M> mappedData) {
		this();
		addMappedData(mappedData);
	}

	@Override
	public void addMappedData(M mappedData) {
		safelyAddMappedData(mappedData, false);
	}
	
	@Override
	public void safelyAddMappedData(M mappedData, boolean checkCycles) {
		assert mappedData != null                : "Data cannot be null";
		assert mappedData.getId() != null : "Data ID cannot be null"; 
		
		WeightedGraphLink<I> added = null;
		if (mappedData.getMapsTo() != null) {
			final GraphNode<I> source = new GraphNode<I>(mappedData.getId());
			final GraphNode<I> target = new GraphNode<I>(mappedData.getMapsTo());
			// Counting links first lets the code find the new link at position links; if the count
			// does not grow, added stays null and a failed check removes nothing.
			final int links = _graph.isLeaf(source) ? 0 : _graph.getAdjacents(source).size();
			// A null weight becomes 1; a weight of 2.5 is stored as 2.5.
			_graph.linkIfNotYetLinked(source, target, new SimpleWeightValue((mappedData.getMappingWeight() == null ? 1d : mappedData.getMappingWeight().doubleValue())));
			if (_graph.getAdjacents(source).size() > links) added = _graph.getAdjacents(source).get(links);
		}
		
		// The check covers the whole graph, so it also throws on a cycle that existed before, even
		// when mapsTo is null and no link was added.
		if (checkCycles) {
			// The check runs after linking, so when it throws, the link just added is taken out of
			// _graph again.
			if (_graph.hasCycles(_detector)) {
				// Cycles are collected before unlinking, so the report includes the new link.
				final CyclesDetectedRuntimeException e = new CyclesDetectedRuntimeException(new StringBuilder("Adding mapped data ").append(mappedData).append(" will introduce a cycle in the underlying graph").toString(), _graph.getCycles(_detector));
				if (added != null) _graph.unlink(added);
				throw e;
			}
		}
	}
	
	@Override
	public final void addMappedData(Collection<M> mappedDataCollection) {
		safelyAddMappedData(mappedDataCollection, false);
	}
	
	@Override
	public final void safelyAddMappedData(Collection<M> mappedDataCollection, boolean checkCycles) {
		assert mappedDataCollection != null : "Data collection cannot be null";

		final Iterator<M> i = mappedDataCollection.iterator();
		while(i.hasNext()) {
			safelyAddMappedData(i.next(), checkCycles);
		}
	}
	
	@Override
	public final void removeMappedData(M mappedData) {
		assert mappedData != null                : "Data cannot be null";
		assert mappedData.getId() != null : "Data ID cannot be null";
		
		_graph.unlinkAll(_graph.getNodeByIndex(mappedData.getId()));
		_mappingsFound.clear();
	}
	
	@Override
	public boolean maps(M source, M target) {
		assert source != null : "Source cannot be null";
		if (target == null || target.getId() == null) {
			return false;
		}
		
		return maps(source.getId(), target.getId());
	}

	@Override
	public boolean maps(I sourceID, I targetID) {
		assert sourceID != null : "Source ID cannot be null";
		assert targetID != null : "Target ID cannot be null";
			
		return maps(new GraphNode<I>(sourceID), new GraphNode<I>(targetID), _graph, new HashSet<GraphNode<I>>());
	}

	protected boolean maps(GraphNode<I> source, GraphNode<I> target, WeightedGraph<I> graph, Set<GraphNode<I>> visitedNodes) {
		assert source != null : "Source cannot be null";
		assert target != null : "Target cannot be null";
		
		assert source.getID() != null : "Source identifier cannot be null";
		assert target.getID() != null : "Target identifier cannot be null";
		
		final I sourceID = source.getID();
		final I targetID = target.getID();
		final List<I> key = Arrays.asList(sourceID, targetID);
		// An ID always maps to itself; otherwise a cached positive answer settles the query.
		boolean maps = sourceID.equals(targetID) || 
				           _mappingsFound.contains(key);
		
		if (maps) {
			return true;
		}
		
		// Nodes missing from the source set or without links are not expanded, so they fail unless
		// they matched above.
		if (graph.getSourceNodeSet().contains(source) && !graph.isLeaf(source)) {
			final List<WeightedGraphLink<I>> links = graph.getAdjacents(source);
			// Marked before the loop so that a cycle leading back to this node stops.
			visitedNodes.add(source);
			for (WeightedGraphLink<I> link : links) {
				
				if (!visitedNodes.contains(link.getTarget())) {
					maps |= maps(link.getTarget(), target, graph, visitedNodes);
				}
				
				if (maps) {
					break;
				}
			}
		
			// Every level on a successful path caches its own pair: for A→B→C, maps(A,C) stores
			// (B,C) and (A,C). Failures are never cached.
			if (maps) _mappingsFound.add(key);
			
			return maps;
		} else {
			return false;
		}
	}
	
	@Override
	public synchronized Set<I> mappedNodes(I sourceNodeID) {
		Set<I> mapped = new TreeSet<I>();
		
		// Falls back to the reversed graph so that an ID appearing only as a link target is still
		// found.
		GraphNode<I> node = _graph.getNodeByIndex(sourceNodeID);
		//TODO Fix me, use an index on nodes and avoid this if!
		if (node == null) {
			node = _graph.getReversedGraph().getNodeByIndex(sourceNodeID);
		}
		
		if ((sourceNodeID == null) || (node == null)) {
			return null;
		} else {
			//It maps to itself :-)
			mapped.add(sourceNodeID);
			// For a target-only ID the forward lookup is null and the helper returns mapped
			// unchanged, which gives just the ID itself.
			mapped.addAll(mappedNodes(_graph.getNodeByIndex(sourceNodeID), mapped, _graph));
			return mapped;
		}
	}
		
	/**
	 * Returns a new set holding alreadyMapped plus every ID reachable from sourceNode; the input
	 * set is not changed.
	 */
	protected synchronized Set<I> mappedNodes(GraphNode<I> sourceNode, Set<I> alreadyMapped, WeightedGraph<I> graph) {
		
		if (sourceNode == null) {
			return alreadyMapped;
		} else {
			// Starts from alreadyMapped, so every node on the path is known to the nodes below it.
			Set<I> mapped = new TreeSet<I>(alreadyMapped);
			mapped.add(sourceNode.getID());
			if (_graph.getAdjacents(sourceNode) != null) {
				for (WeightedGraphLink<I> adjacent : _graph.getAdjacents(sourceNode)) {
					GraphNode<I>  target = adjacent.getTarget();
					// Skipping targets already in the input set ends cycles: with A→B and B→A, the
					// walk from A recurses into B with {A}, and B's link back to A is skipped.
					if (alreadyMapped.contains(target.getID())) {
						continue;
					} else {
						mapped.addAll(mappedNodes(target, mapped, _graph));
					}
				}
				
				return mapped;
			} else {
				return mapped;
			}
		}
		
	}

	@Override
	public final WeightedGraph<I> getGraph() {		
		return _graph;
	}
	
	@Override
	public final String toString() {
		return _graph.toString();
	}
}

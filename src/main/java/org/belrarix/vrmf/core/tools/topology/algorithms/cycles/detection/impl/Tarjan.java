/*
 * Finds strongly connected components with Tarjan's depth-first algorithm. It writes index and
 * lowlink into the graph's GraphNode objects and keeps a node stack whose top is position 0.
 * resolve recurses over adjacent links and moves each finished component into _SCC. hasCycles runs
 * a fresh instance from every source node of a cloned, reset graph and asks the result whether it
 * holds a cycle.
 */
package org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Named;

import org.belrarix.vrmf.core.extensions.collections.SerializableList;
import org.belrarix.vrmf.core.extensions.collections.impl.SerializableArrayList;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.tools.topology.GraphNode;
import org.belrarix.vrmf.core.tools.topology.StronglyConnectedEntries;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;
import org.belrarix.vrmf.core.tools.topology.WeightedGraphLink;

@Named("vrmf.default.cycle.detector")
public class Tarjan<INDEX extends Serializable> extends AbstractCycleDetector<INDEX> {
	private static final long serialVersionUID = -7269573496829688025L;

	/**
	 * Together with _stack and _SCC, this counter persists across resolve calls, so each
	 * independent search needs a new instance.
	 */
	private int _index = 0;
	private List<GraphNode<INDEX>> _stack = new ArrayList<GraphNode<INDEX>>();
	private StronglyConnectedEntries<INDEX> _SCC = new StronglyConnectedEntries<INDEX>();
	
	@Override
	public StronglyConnectedEntries<INDEX> resolve(
			GraphNode<INDEX> startingNode, WeightedGraph<INDEX> graph) {
		
		//Set the depth index for the starting node to the smallest unused index
   		startingNode.setIndex(_index);
		startingNode.setLowLink(_index);
		_index++;
		_stack.add(0, startingNode);
		
		Collection<WeightedGraphLink<INDEX>> adjacents = graph.getAdjacents(startingNode);
		if (adjacents != null) {
			for (WeightedGraphLink<INDEX> e : adjacents) {
			   	final GraphNode<INDEX> n = e.getTarget();
				// An index of -1 counts as unvisited; after recursing, the child's lowlink may
				// lower this node's.
				if (n.getIndex() == -1) {
					resolve(n, graph);
					startingNode.setLowLink(Math.min(startingNode.getLowLink(), n.getLowLink()));
				} else if (_stack.contains(n)){
					startingNode.setLowLink(Math.min(startingNode.getLowLink(), n.getIndex()));
				}
			}
		}
		// This node is a component root, so pop up to and including it. With links A→B and B→A: A
		// gets index 0 and B index 1, B's lowlink drops to 0, and at A both are popped together.
		if (startingNode.getLowLink() == startingNode.getIndex()) {
			SerializableList<GraphNode<INDEX>> component = new SerializableArrayList<GraphNode<INDEX>>();
			GraphNode<INDEX> n;
			do {
				n = _stack.remove(0);
				component.add(n);
			} while (!n.equals(startingNode));
			_SCC.addData(component);
		}
		
		return _SCC;
	}
	
	@Override
	public boolean hasCycles(final WeightedGraph<INDEX> graph) {
		assert graph != null;
		
		try {
			// Clones first because resolve overwrites index and lowlink in the nodes it visits.
			WeightedGraph<INDEX> clonedGraph = ObjectsUtils.rawClone(graph);
			final List<GraphNode<INDEX>> entries = new ArrayList<GraphNode<INDEX>>(clonedGraph.getSourceNodeSet());
			for (GraphNode<INDEX> entry : entries) {
				clonedGraph.reset();				
				if(new Tarjan<INDEX>().resolve(entry, clonedGraph).hasCycles()) {					
					return true;
				}
			}
			
			return false;
		} catch(final Throwable t) {
			throw new WrappedRuntimeException("Unable to detect cycles", t);
		}
		
	}
}

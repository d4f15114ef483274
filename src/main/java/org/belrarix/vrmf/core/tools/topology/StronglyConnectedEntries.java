/*
 * Collects the strongly connected components a cycle detector reports, each one a list of graph
 * nodes, and derives cycles from them. Every component with more than one node becomes a list of
 * its node IDs. Size alone decides, so a one-node component is never reported as a cycle.
 */
package org.belrarix.vrmf.core.tools.topology;

import java.io.Serializable;

import org.belrarix.vrmf.core.extensions.collections.SerializableList;
import org.belrarix.vrmf.core.extensions.collections.impl.SerializableArrayList;

public class StronglyConnectedEntries<I extends Serializable> implements Serializable {

    private static final long serialVersionUID = 5006851175675701180L;

    private SerializableList<SerializableList<GraphNode<I>>> _SCC = new SerializableArrayList<>();

    public void addData(SerializableList<GraphNode<I>> data) {
        _SCC.add(data);
    }

    public SerializableList<SerializableList<GraphNode<I>>> getAllData() {
        // Returns the live list, so changes made through it alter later cycle results.
        return _SCC;
    }

    public SerializableList<SerializableList<I>> getCycles() {

        SerializableList<SerializableList<I>> cycles = new SerializableArrayList<>();
        
        for (SerializableList<GraphNode<I>> data : _SCC) {
        	
            if (data.size() > 1) { // strongly connected component of more than
                                   // one element => cycle

                SerializableList<I> cycle = new SerializableArrayList<>();

                for (GraphNode<I> current : data) {
                    cycle.add(current.getID());
                }

                cycles.add(cycle);
            }
        }

        return cycles;
    }

    public boolean hasCycles() {
        // Rebuilds the whole cycle list on each call just to test whether it is empty.
        if (getCycles().size() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return _SCC.toString();
    }
}

/*
 * A directed weighted graph stored as a map from each source node to its outgoing links; a node is
 * a key only while it has outgoing links, and targets live only inside links. The link and unlink
 * methods edit that map, while the reversed graph, the roots and the edge list are rebuilt from it
 * on each call. Reduction replaces each source's links with one direct link to the leaf at the end
 * of its best path. Cycle queries reset the nodes' traversal marks and hand the graph to a clone
 * of a CyclesDetector. XML output refuses cyclic graphs, and fromDOM rebuilds the map from graph,
 * node, links and link elements.
 */
package org.belrarix.vrmf.core.tools.topology;

import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.belrarix.vrmf.core.behaviours.deserialization.DataIdentifierDeserializer;
import org.belrarix.vrmf.core.extensions.collections.SerializableList;
import org.belrarix.vrmf.core.extensions.collections.impl.SerializableArrayList;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.extensions.maps.SerializableMap;
import org.belrarix.vrmf.core.extensions.maps.impl.SerializableHashMap;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.xml.XMLBuilderUtils;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.CyclesDetector;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl.Tarjan;
import org.belrarix.vrmf.core.tools.topology.behaviours.WeightValue;
import org.belrarix.vrmf.core.tools.topology.impl.SimpleWeightValue;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@XmlRootElement(name = "graph")
@XmlAccessorType(XmlAccessType.FIELD)
public class WeightedGraph<I extends Serializable> implements Serializable {

    private static final long serialVersionUID = 8625812943599559174L;

    /**
     * GraphNode equality uses only the ID, so a fresh node with the same ID finds the same entry.
     * isLeaf treats an absent key and an empty list alike.
     */
    private SerializableMap<GraphNode<I>, SerializableList<WeightedGraphLink<I>>> _adjacencies = new SerializableHashMap<>();

    public static final String GRAPH_TAG = "graph";
    public static final String NODE_TAG = "node";
    public static final String ID_ATTRIBUTE = "id";
    public static final String LINKS_TAG = "links";
    public static final String LINK_TAG = "link";
    public static final String WEIGHT_ATTRIBUTE = "weight";
    
    public static final boolean DEREFERENCED_GRAPH = true;
    public static final boolean NORMAL_GRAPH = false;

    /**
     * Establishes a link between two graph entries
     * 
     */
    public void link(GraphNode<I> source, GraphNode<I> target, WeightValue weight) {

        SerializableList<WeightedGraphLink<I>> list;

        // The list is created on the source's first outgoing link and stored under that key, so
        // later calls append to it.
        if (!_adjacencies.containsKey(source)) {
            list = new SerializableArrayList<WeightedGraphLink<I>>();
            _adjacencies.put(source, list);
        } else {
            list = _adjacencies.get(source);
        }

        // Duplicates are kept: linking A to B twice stores two links, and unlink later removes
        // both.
        list.add(new WeightedGraphLink<I>(source, target, weight));
    }

    /**
     * Establishes a link between two graph entries if it does not already exist
     * 
     */
    public void linkIfNotYetLinked(GraphNode<I> source, GraphNode<I> target, WeightValue weight) {

        SerializableList<WeightedGraphLink<I>> list;

        if (!_adjacencies.containsKey(source)) {
            list = new SerializableArrayList<WeightedGraphLink<I>>();
            _adjacencies.put(source, list);
        } else {
            list = _adjacencies.get(source);
        }

        boolean add = true;
        for (WeightedGraphLink<I> link : list) {
            // Duplicates are judged by target ID only, so if A to B already exists its weight
            // stays and the new weight is dropped; the break stops at the first match.
            add &= !link.getTarget().getID().equals(target.getID());
            if (!add) {
                break;
            }
        }

        if (add) {
            list.add(new WeightedGraphLink<I>(source, target, weight));
        }
    }

    /**
     * Breaks the link between two graph entries
     * 
     */
    public void unlink(GraphNode<I> source, GraphNode<I> target) {

        List<WeightedGraphLink<I>> links = _adjacencies.get(source);

        if (links != null && !links.isEmpty()) {

            Iterator<WeightedGraphLink<I>> linksIterator = links.iterator();

            while (linksIterator.hasNext()) {

                WeightedGraphLink<I> currentLink = linksIterator.next();

                // Both ends are compared with GraphNode.equals, that is by ID, and removing
                // through the iterator drops every matching link, duplicates included.
                if (currentLink.getSource().equals(source) && currentLink.getTarget().equals(target)) {
                    linksIterator.remove();
                }
            }
        }

        // Removing the emptied entry keeps only nodes with outgoing links as keys; a key whose
        // list was already empty is dropped too.
        if (links != null && links.isEmpty()) {
            _adjacencies.remove(source);
        }
    }

    /**
     * Breaks all the links starting from the given graph entry
     * 
     */
    public void unlinkAll(GraphNode<I> source) {

        List<WeightedGraphLink<I>> links = _adjacencies.get(source);

        if (links != null && !links.isEmpty()) {
            // The list is cleared before its key is removed, so a caller still holding it from
            // getAdjacents sees it empty.
            links.clear();
        }

        _adjacencies.remove(source);
    }

    /**
     * Convenient method relying on {@link #unlink(GraphNode, GraphNode)}
     * 
     */
    public void unlink(WeightedGraphLink<I> link) {
        unlink(link.getSource(), link.getTarget());
    }

    /**
     * A node is a leaf when it has no outgoing links
     */
    public boolean isLeaf(GraphNode<I> node) {

        List<WeightedGraphLink<I>> links = _adjacencies.get(node);

        if (links != null && !links.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns all entries linked to the passed entry
     * 
     * @return the list of targets of all edges having source=the passed entry
     */
    public SerializableList<WeightedGraphLink<I>> getAdjacents(GraphNode<I> source) {
        // Returns the stored list itself, so changes through it edit the graph; a node without an
        // entry gives null.
        return _adjacencies.get(source);
    }

    public void updateAdjacents(GraphNode<I> source, SerializableList<WeightedGraphLink<I>> adjacencies) {

        // Replaces the whole list; an empty or null list leaves a key that isLeaf still reports as
        // a leaf.
        _adjacencies.put(source, adjacencies);
    }

    public void reverseEdge(WeightedGraphLink<I> e) {

        // Removes e from its source's list, then adds the opposite link with the same weight; the
        // source stays a key even if its list becomes empty.
        _adjacencies.get(e.getSource()).remove(e);
        link(e.getTarget(), e.getSource(), e.getWeight());
    }

    public void reverseGraph() {
        // Swaps in the reversed map, so nodes that had only outgoing links stop being keys.
        _adjacencies = getReversedGraph()._adjacencies;
    }

    public WeightedGraph<I> getReversedGraph() {

        // Each link from A to B with weight w becomes B to A with w; for A to B and B to C the new
        // graph has keys B and C, and A is absent.
        WeightedGraph<I> newGraph = new WeightedGraph<>();

        for (List<WeightedGraphLink<I>> edges : _adjacencies.values()) {
            for (WeightedGraphLink<I> e : edges) {
                newGraph.link(e.getTarget(), e.getSource(), e.getWeight());
            }
        }

        return newGraph;
    }

    public Set<GraphNode<I>> getSourceNodeSet() {
        return _adjacencies.keySet();
    }

    public Set<GraphNode<I>> getSourceRootNodeSet() {

        // A root is a source node with no incoming link, which means it has no outgoing link in
        // the reversed graph. With A to B and B to C, only A qualifies; nodes with no outgoing
        // links are never considered.
        Set<GraphNode<I>> roots = new HashSet<>();
        WeightedGraph<I> reversed = getReversedGraph();

        for (GraphNode<I> node : _adjacencies.keySet()) {
            if (reversed.isLeaf(node)) {
                roots.add(node);
            }
        }

        return roots;
    }

    public GraphNode<I> getNodeByIndex(I index) {
        // A linear scan over source keys that returns the stored key instance; a node that appears
        // only as a target yields null.
        for (GraphNode<I> node : getSourceNodeSet()) {

            if (node.getID().equals(index)) {
                return node;
            }
        }

        return null;
    }

    public WeightedGraphLink<I> getLinkByIndexes(I sourceIndex, I targetIndex) {

        // Assertions run only when enabled with -ea; without them a null sourceIndex fails at the
        // equals call below.
        assert sourceIndex != null : "Source index cannot be null";

        for (WeightedGraphLink<I> link : getAllEdges()) {
            if (sourceIndex.equals(link.getSource().getID())) {

                boolean hasTarget = link.getTarget() != null;

                // A null targetIndex matches only a link whose target is null; the first match in
                // map iteration order is returned.
                if (targetIndex == null) {
                    if (!hasTarget) {
                        return link;
                    }

                } else if (hasTarget && targetIndex.equals(link.getTarget().getID())) {
                    return link;
                }
            }
        }

        return null;
    }

    /**
     * Returns a new, independent collection containing all the edges of the graph
     * 
     * @return a new collection with all the edges of the current graph
     */
    public Collection<WeightedGraphLink<I>> getAllEdges() {

        // Only the list is new and the links are shared with the graph, so callers can iterate it
        // while unlinking.
        List<WeightedGraphLink<I>> edges = new ArrayList<>();

        for (List<WeightedGraphLink<I>> e : _adjacencies.values()) {
            edges.addAll(e);
        }

        return edges;
    }

    public void reset() {
        // Links hold their own target node objects, so those are reset too: a detector marks
        // the targets it walks.
        for (GraphNode<I> e : getSourceNodeSet()) {
            e.reset();
        }
        for (WeightedGraphLink<I> link : getAllEdges()) {
            link.getTarget().reset();
        }
    }

    public boolean hasCycles(CyclesDetector<I> detector) {
        assert detector != null;
        // The detector runs on the graph as it stands; unlike getCycles, no reset is done first.
        return detector.hasCycles(this);
    }

    public SerializableList<? super SerializableList<? super SerializableList<I>>> getCycles(CyclesDetector<I> detector) {

        SerializableList<? super SerializableList<? super SerializableList<I>>> cycles = new SerializableArrayList<>();
        StronglyConnectedEntries<I> ct;

        try {
        	
            // The key set is copied first, so the loop walks a fixed snapshot of start nodes.
            List<GraphNode<I>> entries = new ArrayList<>(getSourceNodeSet());
            CyclesDetector<I> current;

            for (GraphNode<I> entry : entries) {

                // Each start node gets freshly reset node marks and a new clone of the detector,
                // so marks and detector state from the previous run cannot carry into this one.
                reset();

                current = ObjectsUtils.rawClone(detector);
                ct = current.resolve(entry, this);

                if (ct != null && ct.hasCycles()) {
                    // The whole cycle list of one run is added as a single element, giving one
                    // entry for each start node that found cycles.
                    cycles.add(ct.getCycles());
                }
            }

            return cycles;

        } catch (Throwable t) {
            // Any failure, Errors included, is wrapped in WrappedRuntimeException, so callers see
            // only unchecked exceptions.
            throw new WrappedRuntimeException("Unable to detect cycles", t);
        }
    }

    public SerializableList<? super SerializableList<? super SerializableList<I>>> getCycles(CyclesDetector<I> detector, GraphNode<I> sourceNode) {

        SerializableList<? super SerializableList<? super SerializableList<I>>> cycles = new SerializableArrayList<>();
        StronglyConnectedEntries<I> ct;

        try {

            reset();
            // This works like the loop above for one start node, so the result holds at most one
            // element.
            ct = ObjectsUtils.rawClone(detector).resolve(sourceNode, this);

            if (ct != null && ct.hasCycles()) {
                cycles.add(ct.getCycles());
            }

            return cycles;

        } catch (Throwable t) {
            throw new WrappedRuntimeException("Unable to detect cycles", t);
        }
    }

    /**
     * @return a reduced graph
     */
    public WeightedGraph<I> reduce() {

        return reduce(null);
    }

    /**
     * @return a reduced graph
     */
    public WeightedGraph<I> reduce(Double maximumWeight) {

        // reduceNode clears and refills a node's list but adds or removes no key, so iterating the
        // key set here stays valid; the graph is changed in place and returned.
        for (GraphNode<I> node : getSourceNodeSet()) {
            if (!isLeaf(node)) {
                reduceNode(node, maximumWeight);
            }
        }

        return this;
    }

    /**
     * @return a reduced graph
     */
    public WeightedGraph<I> reduceNode(GraphNode<I> node) {

        return reduceNode(node, null);
    }

    /**
     * Replaces the links of the given node with its single best link
     * 
     * @return a reduced graph
     */
    public WeightedGraph<I> reduceNode(GraphNode<I> node, Double maximumWeight) {

        if (isLeaf(node)) {
            return this;
        }

        // The best link must be computed before clearing, because computeBestLink reads this
        // node's list; link then appends to the same emptied list.
        WeightedGraphLink<I> best = computeBestLink(null, node, maximumWeight);

        getAdjacents(node).clear();
        link(best.getSource(), best.getTarget(), best.getWeight());

        return this;
    }

    private boolean toLeaf(WeightedGraphLink<I> link) {

        // A link whose target has no outgoing links ends the recursion in computeBestLink.
        List<WeightedGraphLink<I>> targets = getAdjacents(link.getTarget());

        if (targets != null && !targets.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the best link
     */
    private WeightedGraphLink<I> computeBestLink(WeightValue weight, GraphNode<I> source, Double maximumWeight) {

        // weight is the combined weight of the path that led to source and is null at the top
        // call; the returned link goes from source to the leaf ending the best path.
        List<WeightedGraphLink<I>> targets = getAdjacents(source);

        WeightValue maximumCurrentWeight = null;
        WeightedGraphLink<I> bestLink = null;
        WeightValue currentWeight = null;
        WeightedGraphLink<I> currentLink = null;

        for (WeightedGraphLink<I> currentTarget : targets) {

            if (toLeaf(currentTarget)) {
                currentLink = currentTarget;
            } else {
                // For a non-leaf target, recurses with that link's weight to get the best
                // continuation, whose target is already a leaf.
                currentLink = computeBestLink(currentTarget.getWeight(), currentTarget.getTarget(), maximumWeight);
            }

            // Weights combine through multiply along the path: for A to B to C to D with D a leaf,
            // the result is a link from A to D weighted wAB multiplied by (wBC multiplied by wCD).
            currentWeight = weight == null ? currentLink.getWeight() : weight.multiply(currentLink.getWeight());

            // With >=, a later candidate that compares equal to the best so far replaces it, so of
            // two equal candidates the second wins.
            if (maximumCurrentWeight == null || currentWeight.compareTo(maximumCurrentWeight) >= 0) {
                maximumCurrentWeight = currentWeight;
                bestLink = new WeightedGraphLink<>(source, currentLink.getTarget(), maximumCurrentWeight);
            }

            // A null maximumWeight scans all links; otherwise scanning stops once the best
            // converts to exactly that value, so with 1.0 a first link weighing 1.0 ends the loop.
            if (maximumWeight != null && Double.compare(maximumCurrentWeight.toDouble(), maximumWeight) == 0) {
                break;
            }
        }

        return bestLink;
    }

    public void toXMLStream(OutputStreamWriter stream, boolean deep, CyclesDetector<I> detector) throws Exception {

        // The check must come first, because the recursive writer follows links without visited
        // marks, so a cycle would make it recurse without end.
        if (hasCycles(detector)) {
            throw new RuntimeException("Cannot convert this adjacency list to XML: cycles detected");
        }

        // Every source node is written at top level, so a node reached from another root appears
        // both nested and on its own.
        List<GraphNode<I>> rootNodes = new ArrayList<>(getSourceNodeSet());

        stream.append(XMLBuilderUtils.open(getClass())).append("\n");

        for (GraphNode<I> source : rootNodes) {
            toXMLStream(stream, source, true, deep);
            stream.append("\n");
        }

        stream.append(XMLBuilderUtils.close(getClass())).append("\n");
        stream.flush();
    }

    public WeightedGraph<I> fromDOM(Document DOM, DataIdentifierDeserializer<I> dataIdentifierDeserializer) {

        // The current content is replaced: the map is cleared, then only the direct node children
        // of the first graph element are read.
        _adjacencies.clear();

        Node graphNode = XMLBuilderUtils.getFirstChildByName(DOM, GRAPH_TAG);

        Collection<Node> entryNode = XMLBuilderUtils.filterChildrenByName(graphNode, NODE_TAG);

        for (Node current : entryNode) {
            processNode(current, dataIdentifierDeserializer);
        }

        return this;
    }

    private void processNode(Node sourceNode, DataIdentifierDeserializer<I> dataIdentifierDeserializer) {

        String sourceNodeID = sourceNode.getAttributes().getNamedItem(ID_ATTRIBUTE).getNodeValue();

        boolean hasLinks = XMLBuilderUtils.getFirstChildByName(sourceNode, LINKS_TAG) != null;

        if (hasLinks) {

            String targetNodeID;
            String weight;

            // Only link elements under the first links child are read, and only the first node
            // inside each link; that nested node's own links are ignored.
            for (Node currentLink : XMLBuilderUtils.filterChildrenByName(XMLBuilderUtils.getFirstChildByName(sourceNode, LINKS_TAG), LINK_TAG)) {
                weight = currentLink.getAttributes().getNamedItem(WEIGHT_ATTRIBUTE).getNodeValue();
                Node targetNode = XMLBuilderUtils.getFirstChildByName(currentLink, NODE_TAG);
                targetNodeID = targetNode.getAttributes().getNamedItem(ID_ATTRIBUTE).getNodeValue();

                // New GraphNode instances are made for each link and merge into one key through ID
                // equality. A missing weight or id attribute makes getNamedItem return null and
                // throws NullPointerException, and a non-numeric weight throws
                // NumberFormatException.
                link(new GraphNode<>(dataIdentifierDeserializer.fromString(sourceNodeID)), new GraphNode<>(dataIdentifierDeserializer.fromString(targetNodeID)), new SimpleWeightValue(Double.parseDouble(weight)));
            }
        } else {
            // A node without links adds nothing, so it does not appear in the rebuilt map.
            return;
        }
    }

    /**
     * Links are nested only for the root call or when deep is set, so with deep false the targets
     * appear as node elements holding only the id; each weight is written through JAXB inside the
     * link element, with no weight attribute.
     */
    private void toXMLStream(OutputStreamWriter stream, GraphNode<I> node, boolean isRoot, boolean deep) throws Exception {

        List<WeightedGraphLink<I>> links = getAdjacents(node);
        boolean hasLinks = (links != null && !links.isEmpty());

        stream.append("<").append(NODE_TAG).append(" ").append(ID_ATTRIBUTE).append("=\"").append(node.getID().toString()).append("\">").append(hasLinks ? "\n" : "");

        if (hasLinks && (isRoot || deep)) {

            stream.append("<links>\n");

            for (WeightedGraphLink<I> link : links) {
                stream.append("<link>\n").append(JAXBUtils.toXML(link.getWeight(), JAXBUtils.OMIT_XML_DECLARATION));
                toXMLStream(stream, link.getTarget(), false, deep);
                stream.append("</link>\n");
            }

            stream.append("</links>\n");
        }

        stream.append("</").append(NODE_TAG).append(">\n");
    }

    public String toXML(boolean deep, CyclesDetector<I> detector) throws Exception {

        if (hasCycles(detector)) {
            throw new RuntimeException("Cannot convert this graph to its XML representation: cycles detected");
        }

        StringBuffer toReturn = new StringBuffer(1024);

        List<GraphNode<I>> rootNodes = new ArrayList<>(getSourceNodeSet());

        toReturn.append(XMLBuilderUtils.open(GRAPH_TAG)).append("\n");

        for (GraphNode<I> source : rootNodes) {
            toReturn.append(toXML(source, true, deep)).append("\n");
        }

        toReturn.append(XMLBuilderUtils.close(GRAPH_TAG)).append("\n");

        // Pretty printing is best effort: on any failure the unformatted text is returned.
        try {
            return XMLBuilderUtils.prettyPrint(toReturn.toString());
        } catch (Throwable t) {
            return toReturn.toString();
        }
    }

    private String toXML(GraphNode<I> node, boolean isRoot, boolean deep) throws Exception {

        StringBuffer toReturn = new StringBuffer(1024);

        List<WeightedGraphLink<I>> links = getAdjacents(node);
        boolean hasLinks = (links != null && !links.isEmpty());

        toReturn.append("<").append(NODE_TAG).append(" ").append(ID_ATTRIBUTE).append("=\"").append(node.getID()).append("\">").append(hasLinks ? "\n" : "");

        if (hasLinks && (isRoot || deep)) {

            toReturn.append(XMLBuilderUtils.open(LINKS_TAG)).append("\n");

            for (WeightedGraphLink<I> link : links) {
                // The weight is written twice, as the numeric weight attribute that fromDOM reads
                // and as a JAXB element; a null weight gives an empty attribute and no element.
                toReturn.append("<").append(LINK_TAG).append(" ").append(WEIGHT_ATTRIBUTE).append("=\"").append(link.getWeight() == null ? "" : link.getWeight().toDouble()).append("\"").append(">\n")
                        .append(link.getWeight() == null ? "" : JAXBUtils.toXML(link.getWeight(), JAXBUtils.OMIT_XML_DECLARATION)).append(toXML(link.getTarget(), false, deep)).append(XMLBuilderUtils.close(LINK_TAG))
                        .append("\n");
            }

            toReturn.append(XMLBuilderUtils.close(LINKS_TAG)).append("\n");
        }

        toReturn.append("</").append(NODE_TAG).append(">\n");

        return toReturn.toString();
    }

    @Override
    public String toString() {

        try {
            // Uses a new Tarjan detector with deep output; because toXML rejects cyclic graphs,
            // toString of a cyclic graph throws.
            return toXML(true, new Tarjan());
        } catch (Throwable t) {
            throw new RuntimeException(new StringBuilder("Unable to stringify ").append(ClassUtils.getThis(this)).append(": ").append(t.getClass().getSimpleName()).append(" [ ").append(t.getMessage()).append(" ]").toString(), t);
        }
    }
}

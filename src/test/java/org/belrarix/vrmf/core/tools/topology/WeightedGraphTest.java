/*
 * Exercises the weighted graph with links built from fresh nodes, so the assertions lean on nodes
 * and links being equal by identifier and weight. The tests cover linking, neighbours, edge and
 * whole-graph reversal, and cycle detection with Tarjan and with a detector that finds nothing.
 * They also cover the reduction to best paths and an XML round trip through a DOM parse.
 */
package org.belrarix.vrmf.core.tools.topology;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.belrarix.vrmf.core.impl.deserialization.StringIdentifierDataFactory;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl.FakeCyclesDetector;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl.Tarjan;
import org.belrarix.vrmf.core.tools.topology.impl.SimpleWeightValue;
import org.junit.Test;
import org.w3c.dom.Document;

public class WeightedGraphTest {

	static GraphNode<String> n(String id) {
		return new GraphNode<>(id);
	}

	static WeightedGraphLink<String> l(String s, String t, double w) {
		return new WeightedGraphLink<>(n(s), n(t), new SimpleWeightValue(w));
	}

	/**
	 * Copies each link's ends and weight into g.link, so the links passed in only carry values.
	 */
	static WeightedGraph<String> graph(WeightedGraphLink<String>... links) {
		WeightedGraph<String> g = new WeightedGraph<>();
		for (WeightedGraphLink<String> l : links) g.link(l.getSource(), l.getTarget(), l.getWeight());
		return g;
	}

	@Test
	public void linksNeighboursAndReversal() {
		WeightedGraph<String> g = graph(l("A", "B", .5), l("A", "B", .5), l("B", "C", .8));
		// A–B is already linked, so the 0.9 link is not added; the duplicates made by plain link
		// are kept, as the next line expects both.
		g.linkIfNotYetLinked(n("A"), n("B"), new SimpleWeightValue(.9));
		assertEquals(Arrays.asList(l("A", "B", .5), l("A", "B", .5)), g.getAdjacents(n("A")));
		assertEquals(l("B", "C", .8), g.getLinkByIndexes("B", "C"));
		assertTrue(g.isLeaf(n("C")));
		assertEquals(Collections.singleton(n("A")), g.getSourceRootNodeSet());

		g.reverseEdge(l("B", "C", .8));
		assertEquals(Arrays.asList(l("C", "B", .8)), g.getAdjacents(n("C")));
		g.unlink(n("A"), n("B"));
		// Unlinking removes both parallel links and leaves A with null rather than an empty list.
		assertNull(g.getAdjacents(n("A")));
		g.reverseGraph();
		// reverseGraph turns the reversed C→B back into B→C, the only edge left.
		assertEquals(Collections.singletonList(l("B", "C", .8)), (List<?>) g.getAllEdges());
	}

	@Test
	public void tarjanFindsCycles() {
		WeightedGraph<String> g = graph(l("A", "B", 1), l("B", "C", 1), l("C", "A", 1), l("C", "D", 1));
		Tarjan<String> tarjan = new Tarjan<>();
		assertTrue(g.hasCycles(tarjan));
		try {
			// Deep XML is refused for a graph that holds a cycle.
			g.toXML(true, tarjan);
			fail();
		} catch (Exception expected) {
		}
		// D, reached from the cycle, is not part of it
		List<?> cycles = g.getCycles(tarjan, n("A"));
		assertEquals(1, cycles.size());
		// The single result is itself a list of cycles, each a list of identifiers, compared as a
		// set because its order is not asserted.
		List<?> found = (List<?>) cycles.get(0);
		assertEquals(1, found.size());
		assertEquals(new HashSet<>(Arrays.asList("A", "B", "C")), new HashSet<>((List<?>) found.get(0)));
		// the marks getCycles leaves on the link targets do not hide the cycle afterwards
		assertEquals(3, g.getCycles(tarjan).size());
		assertTrue(g.hasCycles(new Tarjan<String>()));
	}

	@Test
	public void reduceKeepsTheBestPathToALeaf() {
		WeightedGraph<String> g = graph(l("A", "B", .5), l("B", "C", .8), l("A", "D", .3));
		assertSame(g, g.reduce());
		// From A the leaf C is reached with weight .5 × .8 = .4, better than the .3 to D, so A
		// keeps one direct link to C; B's own link stays.
		assertEquals(Arrays.asList(l("A", "C", .5 * .8)), g.getAdjacents(n("A")));
		assertEquals(Arrays.asList(l("B", "C", .8)), g.getAdjacents(n("B")));
	}

	@Test
	public void fakeDetectorFindsNoCycles() {
		WeightedGraph<String> g = graph(l("A", "B", 1), l("B", "A", 1));
		// A→B→A is a cycle, yet this detector reports none.
		assertTrue(g.getCycles(new FakeCyclesDetector<String>()).isEmpty());
	}

	static List<String> sorted(Collection<?> edges) {
		// Compares edge collections by their sorted text, so neither order nor collection type
		// matters.
		return edges.stream().map(Object::toString).sorted().collect(Collectors.toList());
	}

	@Test
	public void xmlRoundTrip() throws Exception {
		WeightedGraph<String> g = graph(l("A", "B", .5), l("B", "C", .8), l("C", "E", .9), l("A", "D", .3));
		for (boolean deep : new boolean[] { true, false }) {
			// Both the deep and the shallow form must rebuild the same edges.
			String xml = g.toXML(deep, new Tarjan<String>());
			// Weights are written as a link attribute in decimal form.
			assertTrue(xml, xml.contains("<link weight=\"0.5\">"));

			Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			WeightedGraph<String> read = new WeightedGraph<String>().fromDOM(dom, new StringIdentifierDataFactory());
			assertEquals(sorted(g.getAllEdges()), sorted(read.getAllEdges()));
		}
	}
}

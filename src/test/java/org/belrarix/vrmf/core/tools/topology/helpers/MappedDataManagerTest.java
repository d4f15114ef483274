/*
 * Checks the mapped-data managers over Mappable items made as dynamic proxies that hold an id and
 * the id they map to. The non-transitive manager follows links only forward from a node and can
 * drop a link again. When asked to check, it refuses a link that would close a cycle. The
 * transitive manager treats links as joining nodes in both directions.
 */
package org.belrarix.vrmf.core.tools.topology.helpers;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import org.belrarix.vrmf.core.behaviours.data.Mappable;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.impl.Tarjan;
import org.belrarix.vrmf.core.tools.topology.exceptions.CyclesDetectedRuntimeException;
import org.junit.Test;

public class MappedDataManagerTest {

	@SuppressWarnings("unchecked")
	static Mappable<String> m(String id, String mapsTo) {
		// The handler answers getId and getMapsTo from the captured strings and null for every
		// other method.
		return (Mappable<String>) Proxy.newProxyInstance(Mappable.class.getClassLoader(), new Class<?>[] { Mappable.class },
				(proxy, method, args) -> method.getName().equals("getId") ? id : method.getName().equals("getMapsTo") ? mapsTo : null);
	}

	static HashSet<String> set(String... ids) {
		return new HashSet<>(Arrays.asList(ids));
	}

	@Test
	public void nonTransitiveFollowsLinksForward() {
		NonTransitiveMappedDataManager<String, Mappable<String>> manager = new NonTransitiveMappedDataManager<>(Arrays.asList(m("A", "B"), m("B", "C")));
		assertTrue(manager.maps("A", "C"));
		assertFalse(manager.maps("C", "A"));
		// An item maps to one with the same id even when that id appears in no link.
		assertTrue(manager.maps(m("X", null), m("X", null)));
		assertEquals(set("A", "B", "C"), manager.mappedNodes("A"));
		// mappedNodes includes the node itself, so a node with no outgoing link gives only itself,
		// while an unknown node gives null.
		assertEquals(set("C"), manager.mappedNodes("C"));
		assertNull(manager.mappedNodes("Z"));

		manager.removeMappedData(m("B", "C"));
		// Removing B→C cuts A's route to C but keeps the direct A→B.
		assertFalse(manager.maps("A", "C"));
		assertTrue(manager.maps("A", "B"));
	}

	@Test
	public void foundMappingsAreKeptByPair() {
		NonTransitiveMappedDataManager<String, Mappable<String>> manager = new NonTransitiveMappedDataManager<>(Arrays.asList(m("x", "y_z"), m("x_y", "w")));
		assertTrue(manager.maps("x", "y_z"));
		// Joining either pair with an underscore gives "x_y_z", so this checks that the first true
		// answer is not reused for the second pair.
		assertFalse(manager.maps("x_y", "z"));
	}

	@Test
	public void cyclesAreGuarded() {
		NonTransitiveMappedDataManager<String, Mappable<String>> manager = new NonTransitiveMappedDataManager<>(Arrays.asList(m("A", "B"), m("B", "C")), true);
		try {
			// C→A would close A→B→C→A, so the checked add throws.
			manager.safelyAddMappedData(m("C", "A"), true);
			fail();
		} catch (CyclesDetectedRuntimeException expected) {
		}
		// The rejected link is not kept
		assertEquals(set("B", "C"), manager.mappedNodes("B"));
		assertFalse(manager.maps("C", "A"));
		assertFalse(manager.getGraph().hasCycles(new Tarjan<String>()));
		// A cycle added without the check: lookups still end
		manager.addMappedData(m("C", "A"));
		// B now reaches A through C, so all three nodes come back.
		assertEquals(set("A", "B", "C"), manager.mappedNodes("B"));
		// D is in no link, so the answer is false even though the search runs through the cycle.
		assertFalse(manager.maps("A", "D"));
	}

	@Test
	public void transitiveFollowsLinksBothWays() {
		// A diamond: A -> B -> D and A -> C -> D
		TransitiveMappedDataManager<String, Mappable<String>> manager = new TransitiveMappedDataManager<>(Arrays.asList(m("A", "B"), m("A", "C"), m("B", "D"), m("C", "D")));
		assertTrue(manager.maps("D", "A"));
		// B and C share no link; they meet only through A or D, which a search along links in both
		// directions finds.
		assertTrue(manager.maps("B", "C"));
		assertFalse(manager.maps("A", "E"));
		assertEquals(set("A", "B", "C", "D"), manager.mappedNodes("D"));
		// From either end of the diamond every node is reached, itself included.
		assertEquals(set("A", "B", "C", "D"), manager.mappedNodes("A"));
	}
}

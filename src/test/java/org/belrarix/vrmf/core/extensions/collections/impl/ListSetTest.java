/*
 * Covers insertion-ordered sets without duplicates, their serializable copies through rawClone,
 * serializable tree sets with or without a comparator, and a hash map whose views iterate in key
 * order.
 */
package org.belrarix.vrmf.core.extensions.collections.impl;

import static org.junit.Assert.*;

import java.util.Comparator;
import java.util.List;

import org.belrarix.vrmf.core.extensions.maps.impl.KeyComparableHashMap;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.junit.Test;

public class ListSetTest {

	@Test
	public void listSetsKeepFirstOrderWithoutDuplicates() {
		// Duplicates in the source are dropped and the first position is kept, so b, a, b becomes
		// b, a; add returns false for a member already present.
		ListSet<String> set = new ListSet<>(List.of("b", "a", "b"));
		assertFalse(set.add("a"));
		assertTrue(set.addAll(List.of("c", "a")));
		assertEquals(List.of("b", "a", "c"), set);

		// The round trip through rawClone must keep both the members and their order.
		SerializableListSet<String> copy = ObjectsUtils.rawClone(new SerializableListSet<>(set));
		assertEquals(List.of("b", "a", "c"), copy);
		SerializableTreeSet<String> reversed = new SerializableTreeSet<>(Comparator.<String>reverseOrder());
		reversed.addAll(set);
		assertEquals(List.of("c", "b", "a"), List.copyOf(ObjectsUtils.rawClone(new SerializableTreeSet<>(reversed))));
		// Built from a plain collection, the tree set falls back to natural order; the list built
		// from null is empty rather than failing.
		assertEquals(List.of("a", "b", "c"), List.copyOf(new SerializableTreeSet<>(set)));
		assertTrue(new SerializableArrayList<String>(null).isEmpty());
	}

	@Test
	public void keyComparableMapIteratesInKeyOrder() {
		KeyComparableHashMap<String, Integer> map = new KeyComparableHashMap<>();
		for (String key : List.of("pear", "apple", "fig")) map.put(key, key.length());
		assertEquals(List.of("apple", "fig", "pear"), List.copyOf(map.keySet()));
		assertEquals(List.of(5, 3, 4), List.copyOf(map.values()));
		assertEquals("[apple=5, fig=3, pear=4]", map.entrySet().toString());
		assertEquals(Integer.valueOf(3), map.get("fig"));
	}
}

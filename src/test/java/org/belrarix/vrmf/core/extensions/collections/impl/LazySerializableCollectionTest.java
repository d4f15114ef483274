/*
 * Checks that a lazy collection backed by a cache fetches each element once through doGetElement,
 * in key-set order, and answers size, contains and toArray from those loads.
 */
package org.belrarix.vrmf.core.extensions.collections.impl;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.junit.Test;

public class LazySerializableCollectionTest {

	@Test
	public void entriesAreLoadedOnceThroughTheCache() {
		List<Integer> loads = new ArrayList<>();
		SimpleCacheFacade<Integer, String> cache = new SimpleCacheFacade<>("words");
		LazySerializableCollection<Integer, String> words = new LazySerializableCollection<Integer, String>(cache) {
			private static final long serialVersionUID = 1L;

			protected int doGetSize() {
				return 3;
			}

			protected String doGetElement(Integer id) {
				loads.add(id);
				return "w" + id;
			}

			protected Set<Integer> doGetKeySet() {
				return new TreeSet<>(List.of(1, 2, 3));
			}
		};
		assertEquals(3, words.size());
		assertFalse(words.isEmpty());
		assertEquals(List.of("w1", "w2", "w3"), new ArrayList<>(words));
		assertTrue(words.contains("w2"));
		assertTrue(words.containsAll(List.of("w3", "w1")));
		assertFalse(words.contains("w4"));
		assertArrayEquals(new String[] { "w1", "w2", "w3" }, words.toArray(new String[0]));
		// Every read above, whether iteration, contains or toArray, has caused just one load per
		// key, and the shared cache now holds the loaded values.
		assertEquals(List.of(1, 2, 3), loads);
		assertEquals("w2", cache.get(2));

		// Clearing empties the shared cache, yet the collection still reloads from its key set
		// afterwards; add is refused with a runtime exception.
		words.clear();
		assertEquals(0, cache.size());
		assertEquals("w1", words.iterator().next());
		try {
			words.add("w5");
			fail();
		} catch (RuntimeException expected) {
		}
	}
}

/*
 * Tests two lazy maps. The first loads values through doGetElement into a cache on the first get.
 * The smart variant builds its size and key set from what has already been loaded.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.junit.Test;

public class LazyMapsTest {

	@Test
	public void lazyMapLoadsEachElementOnce() {
		List<String> loads = new ArrayList<>();
		LazySerializableMap<String, Integer> lengths = new LazySerializableMap<String, Integer>(new SimpleCacheFacade<>("lengths")) {
			private static final long serialVersionUID = 1L;

			protected int doGetSize() {
				return 2;
			}

			protected Integer doGetElement(String key) {
				loads.add(key);
				if (key.isEmpty()) throw new IllegalArgumentException();
				return key.length();
			}

			protected Set<String> doGetKeySet() {
				return new TreeSet<>(List.of("ab", "abc"));
			}
		};
		assertEquals(2, lengths.size());
		assertTrue(lengths.containsKey("abc"));
		assertEquals(Integer.valueOf(3), lengths.get("abc"));
		// Despite both containsKey and get, abc has been loaded only once.
		assertEquals(List.of("abc"), loads);
		lengths.put("abc", 7);
		assertEquals(Integer.valueOf(7), lengths.get("abc"));
		// put overrides the cached value, and clear drops it, so the next get reloads 3 from
		// doGetElement.
		lengths.clear();
		assertEquals(Integer.valueOf(3), lengths.get("abc"));
		// The key set still comes from doGetKeySet after clear.
		assertEquals(new TreeSet<>(List.of("ab", "abc")), lengths.keySet());
		// A failing load reaches the caller wrapped in WrappedRuntimeException.
		try {
			lengths.get("");
			fail();
		} catch (WrappedRuntimeException expected) {
		}
	}

	@Test
	public void smartLazyMapTellsWhatIsLoaded() {
		SmartLazySerializableMap<Integer, String> squares = new SmartLazySerializableMap<Integer, String>() {
			private static final long serialVersionUID = 1L;

			protected int doGetSize() {
				return getAvailableDataSize();
			}

			protected String doGetElement(Integer key) {
				return String.valueOf(key * key);
			}

			protected Set<Integer> doGetKeySet() {
				return getAvailableDataKeySet();
			}
		};
		// Nothing has been loaded yet, so the map starts empty.
		assertTrue(squares.isEmpty());
		assertEquals("9", squares.get(3));
		squares.get(4);
		// Only loaded keys count: after loading 3 and 4 and then removing 4, the size is 1 and the
		// key set holds just 3.
		squares.remove(4);
		assertEquals(1, squares.size());
		assertEquals(Set.of(3), squares.keySet());
	}
}

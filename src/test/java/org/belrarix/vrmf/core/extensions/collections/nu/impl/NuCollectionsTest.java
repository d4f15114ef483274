/*
 * Exercises the predicate-driven collections. select keeps the members that pass a BasicPredicate,
 * selectOthers keeps the rest, and the forEach variants act on either group. Sets also intersect
 * in either direction, and map views offer the same selection. The helper p adapts a standard
 * Predicate to BasicPredicate so that lambdas can be used.
 */
package org.belrarix.vrmf.core.extensions.collections.nu.impl;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import org.belrarix.vrmf.core.extensions.collections.nu.NuList;
import org.belrarix.vrmf.core.extensions.maps.nu.impl.NuHashMap;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.BasicPredicate;
import org.junit.Test;

public class NuCollectionsTest {

	static <T> BasicPredicate<T> p(java.util.function.Predicate<T> test) {
		return new BasicPredicate<T>() {
			public boolean is(T subject) {
				return test.test(subject);
			}
		};
	}

	static final BasicPredicate<Integer> EVEN = p(value -> value % 2 == 0);

	@Test
	public void listsSelectActAndReverse() {
		NuList<Integer> list = new NuArrayList<>(new Integer[] { 1, 2, 3, 4, 2 });
		assertEquals(List.of(2, 4, 2), list.select(EVEN));
		assertEquals(List.of(1, 3), list.selectOthers(EVEN));
		// reverse keeps duplicates, so 1, 2, 3, 4, 2 reads back as 2, 4, 3, 2, 1.
		assertEquals(List.of(2, 4, 3, 2, 1), list.reverse());
		List<Integer> seen = new ArrayList<>();
		list.forEachOtherDo(EVEN, seen::add);
		list.forEachSelectedDo(EVEN, value -> seen.add(-value));
		// forEachOtherDo runs first and collects 1 and 3; forEachSelectedDo then adds the negated
		// evens in list order, giving 1, 3, -2, -4, -2.
		assertEquals(List.of(1, 3, -2, -4, -2), seen);
		assertEquals(Integer.valueOf(2), list.last());

		// The list set drops the second 2 and keeps first-seen order; first on an empty one throws
		// NoSuchElementException.
		NuListSet<Integer> listSet = new NuListSet<>(list);
		assertEquals(List.of(1, 2, 3, 4), listSet);
		assertEquals(List.of(2, 4), listSet.select(EVEN));
		assertEquals(List.of(4, 3, 2, 1), listSet.reverse());
		try {
			new NuListSet<Integer>().first();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}

	@Test
	public void setsIntersect() {
		NuTreeSet<Integer> tree = new NuTreeSet<>(new Integer[] { 3, 1, 2 });
		NuHashSet<Integer> hash = new NuHashSet<>(new Integer[] { 2, 3, 4 });
		// intersect and reverseIntersect agree on the members across tree and hash sets, here 2
		// and 3.
		assertEquals(Set.of(2, 3), tree.intersect(hash));
		assertEquals(Set.of(2, 3), tree.reverseIntersect(hash));
		assertEquals(Set.of(2, 3), hash.reverseIntersect(tree));
		// The shared members are the other set's instances
		String other = new String("b");
		assertSame(other, new NuHashSet<>(new String[] { "a", "b" }).reverseIntersect(new NuHashSet<>(new String[] { other, "c" })).iterator().next());
		assertSame(other, new NuListSet<>(List.of("a", "b")).reverseIntersect(new NuHashSet<>(new String[] { other, "c" })).first());
		// Results of selection can be selected again: the odd members are 3, and those under 4
		// leave just 3.
		assertEquals(Set.of(3), hash.selectOthers(EVEN).select(p(value -> value < 4)));
		// The tree set's selection keeps sorted order, 1 then 3.
		assertEquals(List.of(1, 3), new ArrayList<>(tree.selectOthers(EVEN)));

		NuHashMap<String, Integer> map = new NuHashMap<>();
		map.put("a", 1);
		map.put("b", 2);
		// Key, value and entry views of the map accept predicates too.
		assertEquals(Set.of("b"), map.keySet().select(p(key -> map.get(key) > 1)));
		assertEquals(List.of(2), map.values().select(EVEN));
		assertEquals(1, map.entrySet().select(p(entry -> entry.getValue() == 1)).size());
	}
}

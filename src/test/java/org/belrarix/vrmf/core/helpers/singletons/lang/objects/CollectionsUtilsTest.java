/*
 * Covers CollectionsUtils: text rendering of collections and arrays, sorting, joining, and growing
 * or shrinking arrays and lists at either end.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionsUtilsTest {

	@Test
	public void serializeSortAndJoin() {
		// Each element is wrapped in square brackets inside braces, null prints as <NULL>, and
		// nested arrays, lists and primitive arrays are rendered the same way.
		assertEquals("{ [ 1 ], [ <NULL> ], [ { [ a ], [ b ] } ], [ { [ c ] } ] }",
				CollectionsUtils.serializeCollection(Arrays.asList(1, null, new String[] { "a", "b" }, List.of("c"))));
		assertEquals("{  }", CollectionsUtils.serializeCollection(List.of()));
		assertEquals("{ [ { [ 1 ], [ 2 ] } ] }", CollectionsUtils.serializeCollection(List.of(new int[] { 1, 2 })));
		assertEquals("{ <NULL> }", CollectionsUtils.serializeArray(null));
		assertEquals("{ [ 1 ], [ 2 ], [ 3 ] }", CollectionsUtils.serializeSortedCollection(List.of(3, 1, 2)));

		List<Integer> unsorted = List.of(3, 1, 2);
		assertEquals(List.of(1, 2, 3), CollectionsUtils.sortCollection(unsorted));
		Integer[] array = { 3, 1, 2 };
		// sortArray sorts in place and returns the same array.
		assertSame(array, CollectionsUtils.sortArray(array));
		assertArrayEquals(new Integer[] { 1, 2, 3 }, array);

		assertEquals("1-2", CollectionsUtils.join(List.of(1, 2), "-"));
		assertEquals("", CollectionsUtils.join(new Object[0], "-"));
	}

	@Test
	public void appendPrependAndBehead() {
		String[] ab = { "a", "b" };
		// append keeps the argument order, while prepend reverses it: prepend(ab, c) gives c, a, b
		// and prepend(x, ab) gives a, b, x.
		assertArrayEquals(new String[] { "a", "b", "c" }, CollectionsUtils.append(ab, "c"));
		assertArrayEquals(new String[] { "x", "a", "b" }, CollectionsUtils.append("x", ab));
		assertArrayEquals(new String[] { "c", "a", "b" }, CollectionsUtils.prepend(ab, "c"));
		assertArrayEquals(new String[] { "a", "b", "x" }, CollectionsUtils.prepend("x", ab));
		assertArrayEquals(new String[] { "b" }, CollectionsUtils.behead(ab));
		// Removing more elements than exist gives an empty array rather than an error.
		assertArrayEquals(new String[0], CollectionsUtils.behead(ab, 5));

		List<String> list = new ArrayList<>(List.of("a", "b", "c"));
		// The list form shortens the passed list itself: dropping two leaves c, and a second call
		// empties the list.
		assertEquals(List.of("c"), CollectionsUtils.behead(list, 2));
		assertEquals(List.of(), CollectionsUtils.behead(list, 2));
	}
}

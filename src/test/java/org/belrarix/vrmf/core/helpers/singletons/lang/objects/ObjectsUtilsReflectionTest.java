/*
 * Exercises the reflection helpers of ObjectsUtils against small nested fixtures: Bean for field
 * listing, filtering, equality, copying and printing, Fish for value-based hashing, and Node for
 * reference cycles. Each test builds its own fixtures through the bean helper, so the tests share
 * no state. The expected strings fix the exact text that ObjectsUtils.toString gives with
 * EMIT_FIELD_NAME, including its null marker and its cycle marker.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.belrarix.vrmf.core.behaviours.data.Fillable;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.AccessibleNonStaticFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticDataFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticMetadataFieldFilter;
import org.belrarix.vrmf.core.models.data.annotations.Metadata;
import org.junit.Test;

public class ObjectsUtilsReflectionTest {

	public static class Bean implements Fillable {
		private static final long serialVersionUID = 1L;
		@Metadata
		String _source = "db";
		String _name;
		int[] _codes;
		ArrayList<String> _tags;

		/**
		 * Delegates to ObjectsUtils.isEmpty. The test expects a new Bean to be empty even though
		 * _source already holds "db", while setting _name alone makes it non-empty.
		 */
		public boolean isEmpty() {
			return ObjectsUtils.isEmpty(this);
		}
	}

	static class Fish {
		String _name;
		int _size;

		Fish(String name, int size) {
			_name = name;
			_size = size;
		}
	}

	/**
	 * A Node can point back at other nodes through _next, _previous and _neighbours, which gives
	 * the third test its cycles.
	 */
	static class Node {
		Node _next, _previous;
		List<Node> _neighbours = new ArrayList<>();
	}

	/**
	 * The varargs codes are stored as the array itself, so bean("a") holds an empty int array
	 * rather than null; that is why it prints as [  ] in the last assertion.
	 */
	static Bean bean(String name, int... codes) {
		Bean bean = new Bean();
		bean._name = name;
		bean._codes = codes;
		return bean;
	}

	/**
	 * Collects names in iteration order, so the list comparisons below also check the order that
	 * listFields returns.
	 */
	static List<String> names(Iterable<Field> fields) {
		List<String> names = new ArrayList<>();
		fields.forEach(field -> names.add(field.getName()));
		return names;
	}

	@Test
	public void equalityHashAndEmptiness() {
		// Equality goes down into array contents: the codes 1,2 and 1,3 differ only inside the
		// arrays, and that is enough to make the beans unequal.
		assertTrue(ObjectsUtils.smartEquals(bean("a", 1, 2), bean("a", 1, 2)));
		assertFalse(ObjectsUtils.smartEquals(bean("a", 1, 2), bean("a", 1, 3)));
		assertFalse(ObjectsUtils.smartEquals(bean("a", 1), bean("b", 1)));
		assertTrue(ObjectsUtils.smartEquals(null, null));
		Bean tagged = bean("a", 1, 2), sameTags = bean("a", 1, 2);
		tagged._tags = new ArrayList<>(List.of("t"));
		sameTags._tags = new ArrayList<>(List.of("t"));
		assertTrue(ObjectsUtils.smartEquals(tagged, sameTags));

		assertTrue(new Bean().isEmpty());
		assertFalse(bean("a").isEmpty());
	}

	@Test
	public void smartHashCountsFieldValues() {
		assertEquals(ObjectsUtils.smartHash(new Fish("cod", 3)), ObjectsUtils.smartHash(new Fish("cod", 3)));
		assertNotEquals(ObjectsUtils.smartHash(new Fish("cod", 3)), ObjectsUtils.smartHash(new Fish("cod", 4)));
	}

	/**
	 * The timeout turns endless recursion on a cycle into a test failure instead of a hung build.
	 */
	@Test(timeout = 10000)
	public void smartHashAndToStringStopAtCycles() {
		Node first = new Node(), second = new Node();
		// first and second reference each other both ways, so a field walk with no cycle check
		// would never end.
		first._next = first._previous = second;
		second._next = second._previous = first;
		assertEquals(ObjectsUtils.smartHash(first), ObjectsUtils.smartHash(first));
		// Clearing the direct links leaves the cycle only inside the lists. This checks that cycle
		// detection also reaches through collection elements; the second visit to first prints
		// <ALREADY SERIALIZED>.
		first._next = first._previous = second._next = second._previous = null;
		first._neighbours.add(second);
		second._neighbours.add(first);
		assertEquals("{ _next:= <NULL>, _previous:= <NULL>, _neighbours:= [ { _next:= <NULL>, _previous:= <NULL>, _neighbours:= [ <ALREADY SERIALIZED> ] } ] }",
				ObjectsUtils.toString(ObjectsUtils.EMIT_FIELD_NAME, first));
	}

	@Test
	public void accessibleFilterKeepsItsParentRule() throws Exception {
		// serialVersionUID is static and _name is not. Both are made accessible, so the static
		// modifier is the only difference the filter can act on.
		Field staticField = Bean.class.getDeclaredField("serialVersionUID"), name = Bean.class.getDeclaredField("_name");
		staticField.setAccessible(true);
		name.setAccessible(true);
		assertFalse(AccessibleNonStaticFieldFilter.typedInstance().include(staticField));
		assertTrue(AccessibleNonStaticFieldFilter.typedInstance().include(name));
	}

	@Test
	public void fieldsValuesAndCopies() throws Throwable {
		Bean bean = bean("a", 1);
		// The data filter leaves out both the static serialVersionUID and the @Metadata _source,
		// while the metadata filter keeps only _source.
		assertEquals(List.of("_name", "_codes", "_tags"), names(ObjectsUtils.listFields(bean, false, NonStaticDataFieldFilter.instance())));
		assertEquals(List.of("_source"), names(ObjectsUtils.listFields(bean, false, NonStaticMetadataFieldFilter.instance())));
		assertEquals("a", ObjectsUtils.getFieldValue(bean, "_name"));
		assertEquals("b", ObjectsUtils.coalesce(null, "b", "c"));

		Bean copy = ObjectsUtils.copyBean(bean);
		assertTrue(ObjectsUtils.smartEquals(bean, copy));
		// Tags are set after the copy and before the transfer, so assertNotSame checks that
		// transferBean gives the target its own list rather than sharing the source's list.
		bean._tags = new ArrayList<>(List.of("t"));
		Bean target = ObjectsUtils.transferBean(bean, new Bean());
		assertEquals(List.of("t"), target._tags);
		assertNotSame(bean._tags, target._tags);

		assertEquals("{ _source:= \"db\", _name:= \"a\", _codes:= [  ], _tags:= <NULL> }", ObjectsUtils.toString(ObjectsUtils.EMIT_FIELD_NAME, bean("a")));
	}
}

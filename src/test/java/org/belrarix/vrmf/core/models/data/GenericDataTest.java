/*
 * Checks GenericData.diff and clone on a subclass that mixes plain, @DoNotSerialize and @Skip
 * fields.
 */
package org.belrarix.vrmf.core.models.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.belrarix.vrmf.core.models.data.annotations.DoNotSerialize;
import org.belrarix.vrmf.core.models.data.annotations.Skip;
import org.belrarix.vrmf.core.models.data.support.FieldDelta;
import org.junit.Test;

public class GenericDataTest {

	@SuppressWarnings("serial")
	static class Item extends GenericData {
		String name, alias, batchId;
		Integer code;
		@DoNotSerialize String note;
		@Skip String skipped;

		Item(String name, String alias, Integer code, String other) {
			this.name = name;
			this.alias = alias;
			this.code = code;
			batchId = note = skipped = other;
		}
	}

	@Test
	public void diffListsChangedFieldsOnly() throws Throwable {
		Item before = new Item("A", null, 1, "x");
		Set<String> deltas = new HashSet<>();
		// batchId, note and skipped all change from x to y, yet none of them appears in the
		// result. Only name, alias and code are expected, each with its old and new value.
		for (FieldDelta delta : before.diff(new Item("B", "Z", null, "y"))) {
			deltas.add(delta.toString());
		}
		assertEquals(Set.of("name : A -> B", "alias : null -> Z", "code : 1 -> null"), deltas);

		Object copy = before.clone();
		// The clone is not equal to its source yet shows no differences, so equality here depends
		// on more than the fields that diff compares.
		assertNotEquals(before, copy);
		assertTrue(before.diff((Item) copy).isEmpty());
	}
}

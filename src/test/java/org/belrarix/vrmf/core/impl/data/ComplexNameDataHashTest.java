/*
 * Checks that two separately built ComplexNameData objects with equal parts, including a String
 * array, are equal and hash alike, so a HashSet finds one by means of the other.
 */
package org.belrarix.vrmf.core.impl.data;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ComplexNameDataHashTest {

	static ComplexNameData name() {
		return new ComplexNameData("Thunnus albacares", "THUNNUS ALBACARES", new String[] { "TH", "HU" }, "T520 A412");
	}

	@Test
	public void equalNamesAreFoundInHashSets() {
		Set<ComplexNameData> names = new HashSet<>();
		names.add(name());
		assertEquals(name(), names.iterator().next());
		assertTrue(names.contains(name()));
	}
}

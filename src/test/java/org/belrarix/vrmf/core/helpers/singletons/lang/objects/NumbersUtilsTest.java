/*
 * Checks that positive numbers pass through, optionally converted, rounded, floored or ceiled,
 * while zero, negatives and NaN become null.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NumbersUtilsTest {

	@Test
	public void trimsToPositiveNumbers() {
		assertEquals(Double.valueOf(2.5), NumbersUtils.trimPositiveNumber(2.5d));
		assertNull(NumbersUtils.trimPositiveNumber(0));
		assertNull(NumbersUtils.trimPositiveNumber(Double.NaN));
		// A target class converts the value that is kept.
		assertEquals(Long.valueOf(3), NumbersUtils.trimPositiveNumber(3, Long.class));
		assertNull(NumbersUtils.trimPositiveNumber(-3, Long.class));
		assertNull(NumbersUtils.trimPositiveNumber(Double.NaN, Double.class));

		// Rounding 2.5 gives 3 as a Long; floor returns a Long and ceil returns an Integer.
		assertEquals(Long.valueOf(3), NumbersUtils.roundTrimPositiveNumber(2.5d));
		assertNull(NumbersUtils.roundTrimPositiveNumber(-2.5f));
		assertEquals(Long.valueOf(2), NumbersUtils.trimPositiveNumberToFloor(2.7d));
		assertEquals(Integer.valueOf(3), NumbersUtils.trimPositiveNumberToCeil(2.1f));
		assertNull(NumbersUtils.trimPositiveNumberToCeil(0d));

		try {
			// A fractional value requested as an Integer fails with a NumberFormatException whose
			// message wraps the conversion error.
			NumbersUtils.trimPositiveNumber(2.5d, Integer.class);
			fail("2.5 cannot become an Integer");
		} catch (NumberFormatException NFe) {
			assertEquals("Cannot trim 2.5 to a positive value [ Unexpected java.lang.NumberFormatException caught. Reason: For input string: \"2.5\" ]", NFe.getMessage());
		}
	}
}

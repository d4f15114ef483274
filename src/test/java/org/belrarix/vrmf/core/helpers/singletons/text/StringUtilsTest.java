/*
 * Checks StringUtils' edit distance, n-gram extraction and similarity, argument-check messages and
 * text clean-up helpers. The assertRejected helper requires an IllegalArgumentException with an
 * exact message, so those messages are part of the tested contract. The expected values fix how
 * null input, edge grams at word boundaries and repeated grams are handled.
 */
package org.belrarix.vrmf.core.helpers.singletons.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

	/**
	 * Fails if the call returns normally. Any other exception type propagates and fails the test.
	 */
	private static void assertRejected(Runnable call, String message) {
		try {
			call.run();
			fail("Expected IllegalArgumentException: " + message);
		} catch (IllegalArgumentException IAe) {
			assertEquals(message, IAe.getMessage());
		}
	}

	@Test
	public void levenshteinDistanceThroughTheJavaPath() {
		// Turning kitten into sitting takes two substitutions and one insertion, which gives 3.
		assertEquals(3, StringUtils.computeDistance("kitten", "sitting"));
		// A null side acts like an empty string here, so the distance equals the length of the
		// other string.
		assertEquals(3, StringUtils.computeDistance(null, "abc"));
		// One substitution over a length of four gives 1/4. Similarity is its complement, 0.75.
		assertEquals(0.25, StringUtils.computeRelativeDistance("ABCD", "ABXD"), 1e-9);
		assertEquals(0.75, StringUtils.computeRelativeSimilarity("ABCD", "ABXD"), 1e-9);
		assertEquals(1d, StringUtils.computeRelativeDistance(null, "A"), 0d);
	}

	@Test
	public void argumentChecksThrowWithTheirMessage() {
		assertRejected(() -> StringUtils.leftPad("7", '0', 0), "Padded length must be greater than zero");
		assertRejected(() -> StringUtils.extractWordNGrams(2, "a b"), "Provided word (a b) contains at least one space");
		assertRejected(() -> StringUtils.extractWordNGrams(2, " ab"), "Provided word ( ab) contains at least one space");
		assertRejected(() -> StringUtils.extractWordNGrams(0, "ab"), "N-gram length must be greater than zero");
	}

	@Test
	public void nGramsAndTheirSimilarity() {
		// With n = 2, a word of three letters yields the edge grams C and T plus two inner pairs,
		// four in all. When n exceeds the word length, the whole word comes back as its only gram.
		assertEquals(Arrays.asList("C", "CA", "AT", "T"), StringUtils.extractWordNGrams(2, "CAT"));
		assertEquals(Arrays.asList("CAT"), StringUtils.extractWordNGrams(4, "CAT"));
		assertEquals(4, StringUtils.extractPhraseNGrams(2, "CAT  CAT", false).size());
		assertEquals(8, StringUtils.extractPhraseNGrams(2, "CAT  CAT", true).size());

		// CAT yields C, CA, AT, T and CUT yields C, CU, UT, T. They share two of four grams, so
		// similarity and distance are both 0.5.
		assertEquals(0.5, StringUtils.nGramsSimilarity("CAT", "CUT", 2), 1e-9);
		assertEquals(0.5, StringUtils.nGramsDistance("CAT", "CUT", 2), 1e-9);
		assertEquals(2d / 3, StringUtils.nGramsPhraseSimilarity("CAT DOG", "CAT", 2), 1e-9);

		// One missing side shares nothing; two missing sides are alike
		assertEquals(1d, StringUtils.nGramsDistance(null, "abc", 2), 0d);
		assertEquals(0d, StringUtils.nGramsDistance(null, " ", 2), 0d);
		assertEquals(1d, StringUtils.nGramsPhraseDistance("abc", null, 2), 0d);
		assertEquals(0d, StringUtils.nGramsPhraseDistance(null, null, 2), 0d);
	}

	@Test
	public void repeatedNGramsCountAsOftenAsTheyAppearInBoth() {
		// ANNA yields A, AN, NN, NA, A and ANNE yields A, AN, NN, NE, E. The A that appears twice
		// in ANNA matches only once, because ANNE has a single A, so 3 of 5 grams are shared,
		// which gives 0.6 in either order.
		assertEquals(0.6, StringUtils.nGramsSimilarity("ANNA", "ANNE", 2), 1e-9);
		assertEquals(0.6, StringUtils.nGramsSimilarity("ANNE", "ANNA", 2), 1e-9);
	}

	@Test
	public void repeatedNumbersAreKept() {
		// Duplicates are kept: both 2s are returned, and both 66s move to the end.
		assertArrayEquals(new Integer[] { 2, 2 }, StringUtils.extractNumbers("2 x 2"));
		assertEquals("ROUTE EXIT 66 66", StringUtils.shiftNumbersToRight("ROUTE 66 EXIT 66"));
	}

	@Test
	public void textCleanUp() {
		// A string of spaces trims to null, not to an empty string.
		assertNull(StringUtils.rawTrim("  "));
		assertEquals("a", StringUtils.rawTrim(" a "));
		assertEquals("007", StringUtils.leftPad("7", '0', 3));
		assertEquals("7--", StringUtils.rightPad("7", '-', 3));

		// Line breaks and tabs count as spaces and collapse into one; leading and trailing spaces
		// are dropped.
		assertEquals("a b", StringUtils.removeMultipleSpaces("a\nb"));
		assertEquals("a b", StringUtils.removeMultipleSpaces("a\t\tb"));
		assertEquals("a b", StringUtils.removeMultipleSpaces(" a   b "));
		assertEquals("abc", StringUtils.removeAllSpaces(" a b\r\nc "));

		assertEquals("vesselName", StringUtils.convertFromUnderscoresToCamelCase("VESSEL_NAME"));
		assertEquals("VESSEL_NAME", StringUtils.convertFromCamelCaseToUnderscores("vesselName"));

		assertArrayEquals(new Integer[] { 12, 7 }, StringUtils.extractNumbers("A12 b 7"));
		assertEquals("NO STAR 5", StringUtils.shiftNumbersToRight("NO 5 STAR"));
		assertEquals("5 NO STAR", StringUtils.shiftNumbersToLeft("NO 5 STAR"));

		// Random output is checked only by its pattern: lower-case letters, with digits allowed
		// only under WITH_NUMBERS.
		assertTrue(StringUtils.randomString(8, StringUtils.WITH_NUMBERS).matches("[a-z0-9]{8}"));
		assertTrue(StringUtils.randomString(8, StringUtils.WITHOUT_NUMBERS).matches("[a-z]{8}"));
	}
}

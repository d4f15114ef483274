/*
 * Exercises the simple parser, which separates a scientific name from its authority. The cases are
 * plain and parenthesised authorities, text cut off after an unclosed square bracket, joiners
 * turned into commas, and an authority made only of years. The parse helper runs one name through
 * the array-based parse and takes the single result.
 */
package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.Test;

public class SimpleSpeciesNameParserTest {
	private final SimpleSpeciesNameParser _parser = new SimpleSpeciesNameParser();

	private ReferenceSpeciesData parse(String name) {
		return _parser.parse(new String[] { name })[0];
	}

	@Test
	public void parsesNamesWithPlainOrBracketedAuthorities() {
		// Blank and null entries keep their slots as nulls, so the result here stays four long,
		// matching the input.
		ReferenceSpeciesData[] parsed = _parser.parse(new String[] { "Gadus morhua Linnaeus, 1758", "Gadus morhua (Linnaeus, 1758)", "  ", null });

		assertEquals(4, parsed.length);
		assertEquals("Gadus morhua", parsed[0].getScientificName());
		assertEquals("Linnaeus, 1758", parsed[0].getAuthor());
		assertEquals("Gadus morhua", parsed[1].getScientificName());
		assertEquals("Linnaeus, 1758", parsed[1].getAuthor());
		assertNull(parsed[2]);
		assertNull(parsed[3]);
	}

	@Test
	public void dropsEverythingAfterAnUnclosedSquareBracket() {
		// An opening square bracket with no closing one ends the name there, even though a
		// parenthesis follows.
		assertEquals("Xus", parse("Xus [yus) Smith 1900").getScientificName());
	}

	@Test
	public void stripsJoinersFromAuthoritiesAsWholeWordsOnly() {
		// An ampersand or the word "and" becomes a comma and a leading "in" is dropped. A name
		// that merely contains the letters "and" keeps them, because only whole words are
		// stripped.
		assertEquals("Pellegrin, Fang, 1940", parse("Barbus fasciolatus Pellegrin & Fang 1940").getAuthor());
		assertEquals("Bertrand, Smith, 1900", parse("Xus yus Bertrand and Smith, 1900").getAuthor());
		assertEquals("Smith, 1900", parse("Xus yus (in Smith, 1900)").getAuthor());
	}

	@Test
	public void keepsAnAuthorityOfOnlyYears() {
		// The parentheses are removed even though the authority holds no name, only a year range.
		ReferenceSpeciesData parsed = parse("Gadus morhua (1758-1760)");

		assertEquals("Gadus morhua", parsed.getScientificName());
		assertEquals("1758-1760", parsed.getAuthor());
	}
}

/*
 * Checks that the identity parser splits each raw name at its first semicolon into scientific name
 * and author, keeping any later semicolons in the author, and that makeUnstructured joins the two
 * parts with a space.
 */
package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.junit.Test;

public class IdentitySpeciesNameParserTest {
	@Test
	public void splitsAtSemicolonsAndJoinsBack() {
		IdentitySpeciesNameParser parser = new IdentitySpeciesNameParser();
		// A trailing semicolon gives a null author rather than an empty one, and a null input
		// gives a null entry in its slot.
		ReferenceSpeciesData[] parsed = parser.parse(new String[] { "Gadus morhua;Linnaeus;1758", "Gadus;", null });

		assertEquals("Gadus morhua", parsed[0].getScientificName());
		assertEquals("Linnaeus;1758", parsed[0].getAuthor());
		assertEquals("Gadus", parsed[1].getScientificName());
		assertNull(parsed[1].getAuthor());
		assertNull(parsed[2]);

		assertEquals("Gadus morhua Linnaeus;1758", parser.makeUnstructured("Gadus morhua;Linnaeus;1758"));
		assertEquals("Gadus", parser.makeUnstructured("Gadus;"));
		assertNull(parser.makeUnstructured(null));
	}
}

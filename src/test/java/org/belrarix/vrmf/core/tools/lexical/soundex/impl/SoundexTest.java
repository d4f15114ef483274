/*
 * Pins down the output of the word and phrase soundex generators on fixed names, including
 * padding, custom code length, rejected characters, and how phrases are split, deduplicated and
 * combined.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex.impl;

import static org.junit.Assert.*;

import org.belrarix.vrmf.core.tools.lexical.soundex.PhraseSoundexGenerator;
import org.junit.Test;

public class SoundexTest {

	@Test
	public void wordSoundex() {
		BasicSoundexGenerator soundex = new BasicSoundexGenerator();
		assertEquals("R163", soundex.computeSoundex("Robert"));
		// In pfister the f shares p's code and is folded into the first letter; in Ashcraft the h
		// does not separate s from c, so they give a single 2.
		assertEquals("P236", soundex.computeSoundex("pfister"));
		assertEquals("A261", soundex.computeSoundex("Ashcraft"));
		assertEquals("L000", soundex.computeSoundex("Lee"));
		// A code length of 6 pads Robert's three digits with zeros.
		assertEquals("R16300", new BasicSoundexGenerator(6).computeSoundex("Robert"));
		try {
			// The word generator rejects the apostrophe instead of skipping it.
			soundex.computeSoundex("O'Brien");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void phraseSoundex() {
		PhraseSoundexGenerator soundex = new BasicPhraseSoundexGenerator();
		assertEquals("S530", soundex.getPhraseSoundex("Smith a Smyth"));
		assertEquals("S530 S530", soundex.getPhraseSoundex("Smith a Smyth", PhraseSoundexGenerator.INCLUDE_DUPLICATE_PARTS));
		assertArrayEquals(new String[] { "O165", "J600" }, soundex.getPhraseSoundexParts("  O'Brien,  Jr "));
		// Each word's code comes first, then the code of the words run together: AbCd gives A,
		// b=1, c=2, d=3.
		assertEquals("A100 C300 A123", soundex.getFullPhraseSoundex("Ab Cd"));
		assertEquals("S530", soundex.getWordSoundex("Smith"));
		assertNull(soundex.getWordSoundex("X-1"));
		try {
			soundex.getWordSoundex("Smith Smyth");
			fail();
		} catch (RuntimeException expected) {
		}
		// Robertson fills all six places from its own letters (R, b1, r6, t3, s2, n5), so no
		// padding is needed.
		assertEquals("R16325", new ExtendedPhraseSoundexGenerator().getPhraseSoundex("Robertson"));
	}
}

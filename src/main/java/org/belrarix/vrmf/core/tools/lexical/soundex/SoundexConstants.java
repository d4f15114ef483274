/*
 * Soundex lengths and vowel sets. VOWELS_PATTERN matches a single uppercase vowel letter, Y
 * included.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex;

import java.util.regex.Pattern;

public interface SoundexConstants
{
	int DEFAULT_SOUNDEX_LENGTH = 4;
	int UNLIMITED_SOUNDEX_LENGTH = Integer.MAX_VALUE;
	
	String VOWELS = "AEIOUY";
	String SOUNDEX_VOWELS = "AEIOUYHW";

	static final Pattern VOWELS_PATTERN = Pattern.compile("[" + VOWELS + "]");
}

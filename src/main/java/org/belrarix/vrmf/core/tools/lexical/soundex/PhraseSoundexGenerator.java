/*
 * Contract for soundex codes of single words and of whitespace-separated phrases, returned as one
 * space-joined string or as an array of codes. The full variants also code the phrase with its
 * whitespace removed.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex;

public interface PhraseSoundexGenerator extends SoundexGenerator
{
	/**
	 * Values for the includeDuplicateParts flag, to keep or drop repeated codes.
	 */
	public static final boolean INCLUDE_DUPLICATE_PARTS = true;
	public static final boolean DONT_INCLUDE_DUPLICATE_PARTS = false;
	
	void setProcessedWordsMinimumLengthLimit(int wordLengthMinimumLimit);
	String getWordSoundex(String word);
	String getPhraseSoundex(String phrase, boolean includeDuplicateParts);
	String getPhraseSoundex(String phrase);
	String[] getPhraseSoundexParts(String phrase, boolean includeDuplicateParts);
	String[] getPhraseSoundexParts(String phrase);
	String getFullPhraseSoundex(String phrase, boolean includeDuplicateParts);
	String getFullPhraseSoundex(String phrase);
	String[] getFullPhraseSoundexParts(String phrase, boolean includeDuplicateParts);
	String[] getFullPhraseSoundexParts(String phrase);
}

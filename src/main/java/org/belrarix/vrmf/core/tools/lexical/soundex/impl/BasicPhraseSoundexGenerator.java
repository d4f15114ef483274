/*
 * Applies the inherited soundex to words and phrases. Input goes through preprocess and is split
 * on whitespace, words shorter than the minimum length limit are skipped, and the rest are coded
 * and joined with spaces. The array variants split that joined string, and the overloads without a
 * flag drop repeated codes.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex.impl;

import java.util.Set;
import java.util.TreeSet;

import javax.inject.Named;

import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.tools.lexical.soundex.PhraseSoundexConstants;
import org.belrarix.vrmf.core.tools.lexical.soundex.PhraseSoundexGenerator;

@Named
public class BasicPhraseSoundexGenerator extends BasicSoundexGenerator implements PhraseSoundexGenerator
{
	private static final long serialVersionUID = 6244056044888575218L;

	private int _processedWordsMinimumLengthLimit = PhraseSoundexConstants.DEFAULT_PROCESSED_WORD_MINIMUM_LENGTH_LIMIT;

	public BasicPhraseSoundexGenerator()
	{
		super();
	}

	public BasicPhraseSoundexGenerator(int minimumLength, int maximumLength)
	{
		super(minimumLength, maximumLength);
	}

	public BasicPhraseSoundexGenerator(int length)
	{
		super(length);
	}

	public int getProcessedWordsMinimumLengthLimit()
	{
		return _processedWordsMinimumLengthLimit;
	}

	/**
	 * Words whose length is lower than the given limit are not turned into a soundex
	 * (they are skipped in phrases, and yield null as single words).
	 * 
	 * @param wordLengthMinimumLimit
	 */
	@Override
	public void setProcessedWordsMinimumLengthLimit(int wordLengthMinimumLimit)
	{
		// A limit above zero keeps empty words away from computeSoundex, which reads their first
		// character.
		if (wordLengthMinimumLimit <= 0) throw new RuntimeException("The word length minimum limit should be greater than zero");
		this._processedWordsMinimumLengthLimit = wordLengthMinimumLimit;
	}
	
	@Override
	public final String getWordSoundex(String word)
	{
		if (StringUtils.rawTrim(word) == null) return null;
		// Any whitespace (space, tab, newline) marks a phrase.
		if (!isWord(word)) throw new RuntimeException("You should provide a word to convert, not a phrase");
		
		// Example: "O'Neil" becomes "ONeil" and codes to O540, while "A" falls below the default
		// limit of 2 and yields null.
		word = preprocess(word);
		if (word.length() >= getProcessedWordsMinimumLengthLimit()) return computeSoundex(word);
		return null;
	}

	@Override
	public final String getPhraseSoundex(String phrase, boolean includeDuplicateParts)
	{
		if (StringUtils.rawTrim(phrase) == null) return null;
		
		phrase = preprocess(phrase);
		// Only ASCII letters and single whitespace separators remain, so every letter has a code.
		// An empty word appears only when nothing is left, and the limit then skips it.
		String[] parts = phrase.split("\\s");
		StringBuffer result = new StringBuffer();
		Set<String> processedParts = new TreeSet<String>();
		for (String part : parts)
		{
			if (part.length() >= _processedWordsMinimumLengthLimit)
			{
				String soundexPart = computeSoundex(part);
				// Example: "Robert Rupert" codes both words to R163 (B=1, R=6, T=3 once vowels are
				// dropped), giving "R163" without duplicates and "R163 R163" with them.
				if (includeDuplicateParts || !processedParts.contains(soundexPart)) result.append(computeSoundex(part)).append(" ");
				processedParts.add(soundexPart);
			}
		}
		// If no word passes the limit the result is an empty string, not null.
		return result.toString().trim();
	}

	@Override
	public final String[] getPhraseSoundexParts(String phrase, boolean includeDuplicateParts)
	{
		if (StringUtils.rawTrim(phrase) == null) return new String[0];
		return getPhraseSoundex(phrase, includeDuplicateParts).split("\\s");
	}
	
	@Override
	public final String getFullPhraseSoundex(String phrase, boolean includeDuplicateParts)
	{
		if (StringUtils.rawTrim(phrase) == null) return null;
		// Example: "Jean Paul" is coded as "Jean Paul JeanPaul", which adds the fused form, while
		// a single word is coded once.
		return getPhraseSoundex(phrase + ((isWord(phrase)) ? "" : " " + phrase.replaceAll("\\s", "")), includeDuplicateParts).trim();
	}
	
	@Override
	public final String[] getFullPhraseSoundexParts(String phrase, boolean includeDuplicateParts)
	{
		if (StringUtils.rawTrim(phrase) == null) return new String[0];
		return getFullPhraseSoundex(phrase, includeDuplicateParts).split("\\s");
	}
	
	@Override
	public final String getFullPhraseSoundex(String phrase)
	{
		return getFullPhraseSoundex(phrase, PhraseSoundexGenerator.DONT_INCLUDE_DUPLICATE_PARTS);
	}
	
	@Override
	public final String[] getFullPhraseSoundexParts(String phrase)
	{
		return getFullPhraseSoundexParts(phrase, PhraseSoundexGenerator.DONT_INCLUDE_DUPLICATE_PARTS);
	}
	
	@Override
	public final String getPhraseSoundex(String phrase)
	{
		return getPhraseSoundex(phrase, PhraseSoundexGenerator.DONT_INCLUDE_DUPLICATE_PARTS);
	}
	
	@Override
	public final String[] getPhraseSoundexParts(String phrase)
	{
		return getPhraseSoundexParts(phrase, PhraseSoundexGenerator.DONT_INCLUDE_DUPLICATE_PARTS);
	}
	
	private final boolean isWord(String text)
	{
		// Any whitespace, even at either end, makes this false.
		return text.matches("\\S*");
	}
	
	/**
	 * Strips everything except ASCII letters and whitespace, collapses whitespace runs to one
	 * space and trims the ends.
	 */
	public static String preprocess(String toConvert)
	{
		return toConvert.replaceAll("[^a-zA-Z\\s]", "").replaceAll("\\s{2,}", " ").trim();
	}
}

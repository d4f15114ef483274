package org.belrarix.vrmf.core.tools.lexical.soundex.impl;

import java.util.ArrayList;

import javax.inject.Named;

import org.belrarix.vrmf.core.tools.lexical.soundex.SoundexConstants;
import org.belrarix.vrmf.core.tools.lexical.soundex.SoundexGenerator;

/**
 * Generates Soundexes based on the classical English Soundex method.
 * 
 * The default length is 4 (using "default" constructor), but this implementation allows two different kinds of customizations for the length:
 *   1) Using a constructor specifying only one length, then this length will be used as the minimum (the maximum stays at 4)
 *   2) Using a constructor specifying two different lengths, one for the minimum, the other for the maximum
 * 
 * Note: in order to prevent false-positives, we suggest to use a minimum of 4 (or higher)
 */
@Named
public class BasicSoundexGenerator implements SoundexGenerator
{
	private static final long serialVersionUID = 6244056044888575218L;
	
	/**
	 * Drops zero codes (H, W) and any code equal to the previous one. Vowels are stripped
	 * beforehand, so same-coded consonants separated by a vowel also collapse.
	 */
	private static class SoundexQueue extends ArrayList<Integer>
	{
		private static final long serialVersionUID = -3027326107406870582L;

		public SoundexQueue()
		{
			super();
		}
		
		@Override
		public boolean add(Integer e)
		{
			if (e == 0) return false;
			if (size() > 0 && get(size() - 1).equals(e)) return false;
			return super.add(e);
		}
	}

	private int _minimumLength = SoundexConstants.DEFAULT_SOUNDEX_LENGTH;
	private int _maximumLength = SoundexConstants.DEFAULT_SOUNDEX_LENGTH;
	
	public BasicSoundexGenerator()
	{
		this(SoundexConstants.DEFAULT_SOUNDEX_LENGTH);
	}

	/**
	 * Only the minimum changes and the maximum stays 4. A minimum of 6 truncates "Robert" to R163,
	 * then pads it to R16300.
	 */
	public BasicSoundexGenerator(int minimumLength)
	{
		super();
		
		// Asserts are only checked when the JVM runs with assertions enabled.
		assert(minimumLength > 0): "Minimum length cannot be lower than or equal to zero";
		_minimumLength = minimumLength;
	}

	public BasicSoundexGenerator(int minimumLength, int maximumLength)
	{
		super();
		
		assert(minimumLength > 0): "Minimum length cannot be lower than or equal to zero";
		assert(maximumLength > 0): "Maximum length cannot be lower than or equal to zero";
		assert(minimumLength <= maximumLength): "Maximum length cannot be lower than the minimum length";
		_minimumLength = minimumLength;
		_maximumLength = maximumLength;
	}
	
	protected final boolean isVowel(Character character)
	{
		return SoundexConstants.SOUNDEX_VOWELS.contains(character.toString().toUpperCase());
	}
	
	@Override
	public String computeSoundex(String part)
	{
		// The part must be non-empty, since charAt(0) throws on "".
		part = part.toUpperCase();
		
		Character firstLetter = part.charAt(0);
		String lastLetters = part.substring(1);
		// Y is stripped with the other vowels. H and W stay and are coded 0, so the queue drops
		// them.
		lastLetters = SoundexConstants.VOWELS_PATTERN.matcher(lastLetters).replaceAll("");
		String cleaned = firstLetter + lastLetters;
	
		SoundexQueue converted = new SoundexQueue();
		// A leading vowel is never coded, because convertLetter has no case for vowels and would
		// throw. A consonant's code is added so that an identical following code merges into it:
		// "Pfister" gives P236.
		for (int c = 0; c < cleaned.toCharArray().length; c++)
			if (c > 0 || !isVowel(firstLetter)) converted.add(convertLetter(cleaned.charAt(c)));
		
		// The first letter is written out as is, so its code is dropped
		if (converted.size() >= 1 && !isVowel(firstLetter))
			converted.remove(0);
		
		StringBuffer result = new StringBuffer();
		result.append(firstLetter);
		for (Integer c : converted) result.append(c);
		
		// With UNLIMITED_SOUNDEX_LENGTH as the maximum, nothing is ever truncated.
		if (result.length() > _maximumLength) result.delete(_maximumLength, result.length());
		while (result.length() < _minimumLength) result.append("0");
		return result.toString().trim();
	}
	
	private final int convertLetter(char letter)
	{
		switch(Character.toLowerCase(letter))
		{
			case 'b' :
			case 'f' :
			case 'p' :
			case 'v' : return 1;
			
			case 'k' :
			case 's' :
			case 'q' :
			case 'c' :
			case 'g' :
			case 'j' :
			case 'x' :
			case 'z' : return 2;
			
			case 't' :
			case 'd' : return 3;
			
			case 'h' :
			case 'w' : return 0;
			
			case 'l' : return 4;
			
			case 'm' : 
			case 'n' : return 5;
			
			case 'r' : return 6;
		}
		// Digits, punctuation and non-ASCII letters end here.
		throw new RuntimeException("Invalid character '" + letter + "' provided");
	}
}

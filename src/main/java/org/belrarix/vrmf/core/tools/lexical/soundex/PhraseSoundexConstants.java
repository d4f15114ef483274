package org.belrarix.vrmf.core.tools.lexical.soundex;

/**
 * With the default limit of 2, one-letter words are skipped.
 */
public interface PhraseSoundexConstants extends SoundexConstants
{
	// Words whose length is lower than this limit are not turned into a soundex
	public static final int DEFAULT_PROCESSED_WORD_MINIMUM_LENGTH_LIMIT = 2;
}

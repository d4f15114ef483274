/*
 * Phrase generator whose codes are padded to at least four characters but never truncated, since
 * the maximum length is unlimited.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex.impl;

import javax.inject.Named;

import org.belrarix.vrmf.core.tools.lexical.soundex.SoundexConstants;

@Named
public final class ExtendedPhraseSoundexGenerator extends BasicPhraseSoundexGenerator
{
	private static final long serialVersionUID = -6814050751181211615L;

	public ExtendedPhraseSoundexGenerator()
	{
		// The no-argument form removes the length cap.
		this(SoundexConstants.UNLIMITED_SOUNDEX_LENGTH);
	}

	public ExtendedPhraseSoundexGenerator(int maximumSoundexLength)
	{
		super(SoundexConstants.DEFAULT_SOUNDEX_LENGTH, maximumSoundexLength);
	}
}

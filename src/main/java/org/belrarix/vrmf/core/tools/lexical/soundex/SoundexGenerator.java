/*
 * Serializable generator that maps one text part to its soundex code.
 */
package org.belrarix.vrmf.core.tools.lexical.soundex;

import java.io.Serializable;

public interface SoundexGenerator extends Serializable
{
	String computeSoundex(String part);
}

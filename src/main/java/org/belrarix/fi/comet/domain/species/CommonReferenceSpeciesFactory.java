/*
 * Derives the searchable forms of a reference species' scientific name and author. Each name is
 * first simplified, then normalized, and from that text the trigrams and a soundex are written
 * into its complex name. The two names use separate lexical processors but the same soundexers.
 */
package org.belrarix.fi.comet.domain.species;

import java.util.ArrayList;
import java.util.List;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.impl.data.ComplexNameData;
import org.belrarix.vrmf.core.tools.lexical.processors.LexicalProcessor;
import org.belrarix.vrmf.core.tools.lexical.soundex.PhraseSoundexGenerator;
import org.belrarix.vrmf.core.tools.lexical.soundex.SoundexGenerator;
import org.belrarix.vrmf.core.tools.lexical.soundex.impl.BasicPhraseSoundexGenerator;

/**
 * Fills the complex names (simplified name, trigrams, soundex) of reference species data
 */
public class CommonReferenceSpeciesFactory {

	/**
	 * Updates the complex names of the scientific name and of the author of the given data, and
	 * returns it. Any processor or soundexer may be null: that step is then skipped.
	 */
	public static <DATA extends ReferenceSpeciesData> DATA updateComplexNames(DATA data, LexicalProcessor speciesSimplifier, LexicalProcessor speciesNormalizer, LexicalProcessor authoritiesSimplifier, LexicalProcessor authoritiesNormalizer, PhraseSoundexGenerator phraseSoundexer, SoundexGenerator soundexer) {
		// The data must be non-null; its complex names are changed in place and the same object is
		// returned.
		updateComplexName(data.getScientificNameData(), speciesSimplifier, speciesNormalizer, phraseSoundexer, soundexer);
		updateComplexName(data.getAuthorData(), authoritiesSimplifier, authoritiesNormalizer, phraseSoundexer, soundexer);
		return data;
	}

	private static void updateComplexName(ComplexNameData complexName, LexicalProcessor simplifier, LexicalProcessor normalizer, PhraseSoundexGenerator phraseSoundexer, SoundexGenerator soundexer) {
		// The simplifier runs first and the normalizer on its output; with both null the
		// simplified name equals the raw name, and a null name stays null.
		String simplified = process(normalizer, process(simplifier, complexName.getName()));

		// Set before the blank check, so a blank result still replaces an earlier simplified name
		// while earlier trigrams and soundex are left as they were.
		complexName.setSimplifiedName(simplified);

		// Stops when rawTrim yields null for the simplified name, leaving trigrams and soundex
		// unset.
		if (StringUtils.rawTrim(simplified) == null) {
			return;
		}

		List<String> trigrams = StringUtils.extractPhraseNGrams(3, simplified, true);
		complexName.setSimplifiedNameNGrams(trigrams.toArray(new String[trigrams.size()]));

		// The phrase soundexer wins; the word soundexer is used only when no phrase soundexer is
		// given, and with neither no soundex is set.
		if (phraseSoundexer != null) {
			complexName.setSimplifiedNameSoundex(phraseSoundexer.getPhraseSoundex(simplified));
			complexName.setSimplifiedNameSoundexParts(phraseSoundexer.getPhraseSoundexParts(simplified));
		} else if (soundexer != null) {
			List<String> parts = new ArrayList<String>();
			// Splitting on single whitespace characters turns runs of spaces into empty words,
			// which are skipped: "a  b" splits into "a", "", "b" and gives two parts.
			for (String word : BasicPhraseSoundexGenerator.preprocess(simplified).split("\\s"))
				if (!word.isEmpty()) parts.add(soundexer.computeSoundex(word));
			// The joined soundex and the parts array hold the same codes in word order.
			complexName.setSimplifiedNameSoundex(String.join(" ", parts));
			complexName.setSimplifiedNameSoundexParts(parts.toArray(new String[parts.size()]));
		}
	}

	/**
	 * Returns the text unchanged when it is null, when no processor is given, or when mustProcess
	 * declines it.
	 */
	private static String process(LexicalProcessor processor, String text) {
		return text != null && processor != null && processor.mustProcess(text) ? processor.process(text) : text;
	}
}

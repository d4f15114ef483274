/*
 * Base for the name parsers, which gives them logging through ImmutableLoggingClient and one
 * shared trimming step for names.
 */
package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import org.belrarix.fi.comet.domain.species.tools.parsers.SpeciesNameParser;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class SpeciesNameParserSkeleton extends ImmutableLoggingClient implements SpeciesNameParser {
	/**
	 * Apply a common sanitization for the name
	 * 
	 * @param species
	 * @return
	 */
	final protected String commonSanitization(String species) {
		// The result may be null, so callers such as the regexp parser check for null before
		// cleaning further.
		String parsed = StringUtils.rawTrim(species);
		
		if(parsed == null)
			return null;
		else
			return parsed;
	}
}

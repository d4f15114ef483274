package org.belrarix.fi.comet.domain.species.tools.parsers;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;

/**
 * Parses species names into their scientific name and author
 */
public interface SpeciesNameParser {

	public String getId();

	public String getName();

	/**
	 * One result per given name, in the same order
	 */
	public ReferenceSpeciesData[] parse(String[] names);
}

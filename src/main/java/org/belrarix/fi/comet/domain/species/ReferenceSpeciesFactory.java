package org.belrarix.fi.comet.domain.species;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;

/**
 * Builds reference species data from a scientific name and an author (either may be null)
 */
public class ReferenceSpeciesFactory {

	public static ReferenceSpeciesData newInstance(String scientificName) {
		return newInstance(scientificName, null);
	}

	public static ReferenceSpeciesData newInstance(String scientificName, String author) {
		ReferenceSpeciesData data = new ReferenceSpeciesData();
		data.setScientificName(scientificName);
		data.setAuthor(author);
		return data;
	}
}

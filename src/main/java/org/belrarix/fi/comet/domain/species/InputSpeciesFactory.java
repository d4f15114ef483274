package org.belrarix.fi.comet.domain.species;

import org.belrarix.fi.comet.domain.species.model.InputSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

/**
 * Builds input species data from the fields of a parsed data row
 */
public class InputSpeciesFactory {

	/**
	 * The scientific name and author are the post-parsed pair when its scientific name is given,
	 * else the parsed pair.
	 */
	public static InputSpeciesData newInstance(String dataSourceId, String dataId, String inputData, String preparsedInputData, String parsedScientificName, String parsedAuthority, String postParsedScientificName, String postParsedAuthority, String parser) {
		InputSpeciesData data = new InputSpeciesData(dataSourceId, dataId, inputData, preparsedInputData, parsedScientificName, parsedAuthority, postParsedScientificName, postParsedAuthority, parser);
		boolean postParsed = StringUtils.rawTrim(postParsedScientificName) != null;
		data.setScientificName(postParsed ? postParsedScientificName : parsedScientificName);
		data.setAuthor(postParsed ? postParsedAuthority : parsedAuthority);
		return data;
	}
}

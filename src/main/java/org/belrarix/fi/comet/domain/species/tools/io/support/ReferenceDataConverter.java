package org.belrarix.fi.comet.domain.species.tools.io.support;

import java.io.IOException;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.domain.species.model.SpeciesData;

/**
 * Turns the serialized lines of reference data into the model representation
 */
public interface ReferenceDataConverter<SPECIES_MODEL extends SpeciesData> {
	/**
	 * @param providerId the identifier of the currently handled provider
	 * @param line a serialized taxon
	 * @return the taxon, or null to drop the line
	 */
	SPECIES_MODEL deserializeTaxa(String providerId, String line) throws IOException;

	/**
	 * @param providerId the identifier of the currently handled provider
	 * @param line a serialized vernacular name
	 * @return the vernacular name linked to its taxon, or null to drop the line
	 */
	LinkedTypedComplexName deserializeVernacularCName(String providerId, String line) throws IOException;
}

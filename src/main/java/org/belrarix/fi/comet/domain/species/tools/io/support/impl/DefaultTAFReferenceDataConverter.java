package org.belrarix.fi.comet.domain.species.tools.io.support.impl;

import java.io.IOException;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.readers.CSVFileReaderConstants;
import org.belrarix.fi.comet.domain.species.tools.io.support.ReferenceDataConverter;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.impl.data.ComplexNameData;

import au.com.bytecode.opencsv.CSVParser;

/**
 * {@link ReferenceDataConverter} of TAF lines: the fields of the JDBC tables, in the same order,
 * separated and quoted as in {@link CSVFileReaderConstants}. A taxa line holds the ID, then the
 * scientific name and the author, each as name, simplified name, trigrams and soundex. A
 * vernacular line holds the parent (taxon) ID, the language, then the vernacular name as name,
 * simplified name, trigrams and soundex. Trigrams and soundex parts are separated by spaces;
 * blank fields are read as null.
 */
public class DefaultTAFReferenceDataConverter implements ReferenceDataConverter<ReferenceSpeciesData> {
	private static final int TAXA_FIELDS = 9, VERNACULAR_FIELDS = 6;

	@Override
	public ReferenceSpeciesData deserializeTaxa(String providerId, String line) throws IOException {
		String[] fields = this.getFields(providerId, line, TAXA_FIELDS);

		ReferenceSpeciesData taxon = new ReferenceSpeciesData();
		taxon.setId(fields[0]);

		this.setComplexName(taxon.getScientificNameData(), fields, 1);
		this.setComplexName(taxon.getAuthorData(), fields, 5);

		return taxon;
	}

	@Override
	public LinkedTypedComplexName deserializeVernacularCName(String providerId, String line) throws IOException {
		String[] fields = this.getFields(providerId, line, VERNACULAR_FIELDS);

		LinkedTypedComplexName vernacularName = new LinkedTypedComplexName();
		vernacularName.setParentId(fields[0]);
		vernacularName.setType(fields[1]);

		this.setComplexName(vernacularName, fields, 2);

		return vernacularName;
	}

	private String[] getFields(String providerId, String line, int expectedFields) throws IOException {
		String[] fields = new CSVParser(CSVFileReaderConstants.DEFAULT_SEPARATOR, CSVFileReaderConstants.DEFAULT_QUOTE).parseLine(line);

		if(fields.length != expectedFields)
			throw new IOException(new StringBuilder("Provider ").append(providerId).append(": ").append(expectedFields).append(" fields expected in TAF line ").append(line).toString());

		for(int f = 0; f < fields.length; f++)
			fields[f] = StringUtils.rawTrim(fields[f]);

		return fields;
	}

	/**
	 * Name, simplified name, trigrams and soundex from the given field on
	 */
	private void setComplexName(ComplexNameData name, String[] fields, int first) {
		name.setName(fields[first]);
		name.setSimplifiedName(fields[first + 1]);
		name.setSimplifiedNameNGrams(this.getParts(fields[first + 2]));
		name.setSimplifiedNameSoundex(fields[first + 3]);
		name.setSimplifiedNameSoundexParts(this.getParts(fields[first + 3]));
	}

	/**
	 * Splits as the JDBC provider does, on each single whitespace character
	 */
	private String[] getParts(String field) {
		return field == null ? null : field.split("\\s", -1);
	}
}

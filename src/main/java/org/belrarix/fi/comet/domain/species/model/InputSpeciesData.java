/*
 * Carries a species built from one parsed input row. The constructor stores only the row values:
 * the raw input, the pre-parsed text, the parsed and post-parsed name and authority pairs, and the
 * parser. The inherited scientific name and author stay empty until set separately, as
 * InputSpeciesFactory does when it picks one of the two pairs.
 */
package org.belrarix.fi.comet.domain.species.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A species read from parsed input data: the reference data of its names, and the values of the
 * parsed data row it comes from.
 */
@XmlType(name = "InputSpeciesData")
@XmlAccessorType(XmlAccessType.FIELD)
public class InputSpeciesData extends ReferenceSpeciesData {

	private static final long serialVersionUID = 2398846425120370143L;

	/**
	 * Identify the data source and the row within it.
	 */
	private String _dataSourceId;
	private String _dataId;
	private String _inputData;
	private String _preparsedInputData;
	private String _parsedScientificName;
	private String _parsedAuthority;
	/**
	 * When its scientific name is not blank, InputSpeciesFactory prefers this pair over the parsed
	 * pair.
	 */
	private String _postParsedScientificName;
	private String _postParsedAuthority;
	private String _parser;

	/**
	 * Leaves every row field null; XML binding by field fills them directly.
	 */
	public InputSpeciesData() {
	}

	/**
	 * Stores the arguments as given, with no trimming or checks.
	 */
	public InputSpeciesData(String dataSourceId, String dataId, String inputData, String preparsedInputData, String parsedScientificName, String parsedAuthority, String postParsedScientificName, String postParsedAuthority, String parser) {
		_dataSourceId = dataSourceId;
		_dataId = dataId;
		_inputData = inputData;
		_preparsedInputData = preparsedInputData;
		_parsedScientificName = parsedScientificName;
		_parsedAuthority = parsedAuthority;
		_postParsedScientificName = postParsedScientificName;
		_postParsedAuthority = postParsedAuthority;
		_parser = parser;
	}

	/**
	 * No setters exist, so outside XML binding the row fields keep their constructor values.
	 */
	public String getDataSourceId() {
		return _dataSourceId;
	}

	public String getDataId() {
		return _dataId;
	}

	public String getInputData() {
		return _inputData;
	}

	public String getPreparsedInputData() {
		return _preparsedInputData;
	}

	public String getParsedScientificName() {
		return _parsedScientificName;
	}

	public String getParsedAuthority() {
		return _parsedAuthority;
	}

	public String getPostParsedScientificName() {
		return _postParsedScientificName;
	}

	public String getPostParsedAuthority() {
		return _postParsedAuthority;
	}

	public String getParser() {
		return _parser;
	}
}

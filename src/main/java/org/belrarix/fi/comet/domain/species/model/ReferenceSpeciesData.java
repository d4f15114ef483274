/*
 * Keeps each name as a ComplexNameData, so the plain name and its derived forms (simplified name,
 * n-grams, soundex) travel together. The string accessors read and write the name of the matching
 * complex name object, while CommonReferenceSpeciesFactory fills the derived forms through the
 * data getters.
 */
package org.belrarix.fi.comet.domain.species.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.vrmf.core.impl.data.ComplexNameData;

/**
 * A species as reference data: its scientific name and its author, each as a complex name (name,
 * simplified name, n-grams and soundex), and its vernacular names.
 */
@XmlType(name = "ReferenceSpeciesData")
@XmlAccessorType(XmlAccessType.FIELD)
public class ReferenceSpeciesData extends SpeciesData {

	private static final long serialVersionUID = -5086478301927314466L;

	/**
	 * Created with the bean so the string accessors need no null check.
	 */
	@XmlElement(name = "scientificName")
	private ComplexNameData _scientificNameData = new ComplexNameData();

	@XmlElement(name = "author")
	private ComplexNameData _authorData = new ComplexNameData();

	/**
	 * Null until set.
	 */
	@XmlElementWrapper(name = "vernacularNames")
	@XmlElement(name = "vernacularName")
	private LinkedTypedComplexName[] _vernacularNames;

	public ReferenceSpeciesData() {
	}

	/**
	 * Goes through the complex name object, so a name set through getScientificNameData shows here
	 * too.
	 */
	public String getScientificName() {
		return _scientificNameData.getName();
	}

	public void setScientificName(String scientificName) {
		_scientificNameData.setName(scientificName);
	}

	public String getAuthor() {
		return _authorData.getName();
	}

	public void setAuthor(String author) {
		_authorData.setName(author);
	}

	/**
	 * Returns the field itself; changes made through it are changes to this species.
	 */
	public ComplexNameData getScientificNameData() {
		return _scientificNameData;
	}

	public ComplexNameData getAuthorData() {
		return _authorData;
	}

	public LinkedTypedComplexName[] getVernacularNames() {
		return _vernacularNames;
	}

	/**
	 * Stores the given array itself, with no copy.
	 */
	public void setVernacularNames(LinkedTypedComplexName[] vernacularNames) {
		_vernacularNames = vernacularNames;
	}
}

/*
 * Supplies the string ID that species models share, written as an id element under field binding.
 */
package org.belrarix.fi.comet.domain.species.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.behaviours.data.Identifiable;
import org.belrarix.vrmf.core.models.data.GenericData;

/**
 * Base of every species data model: an identified data bean
 */
@XmlType(name = "SpeciesData")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class SpeciesData extends GenericData implements Identifiable<String> {

	private static final long serialVersionUID = 5541097461236802468L;

	/**
	 * Null until setId is called or XML binding fills it.
	 */
	@XmlElement(name = "id")
	private String _id;

	@Override
	public String getId() {
		return _id;
	}

	/**
	 * Stores the value as given, with no check for null or duplicates.
	 */
	@Override
	public void setId(String id) {
		_id = id;
	}
}

package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The identifier of a source or target data handed to a matching
 */
@XmlType(name="DataIdentifier")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataIdentifier implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = 3127094563209410427L;

	@XmlAttribute(name="id")
	private String _id;

	/**
	 * Needed for XML binding
	 */
	public DataIdentifier() {
		super();
	}

	public DataIdentifier(String id) {
		this._id = id;
	}

	public String getId() {
		return this._id;
	}
}

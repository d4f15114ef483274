package org.belrarix.fi.comet.core.model.matchlets;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>One named {@link Matchlet} configuration parameter and its (textual, possibly null) value</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="MatchletConfigurationParameter")
public class MatchletConfigurationParameter implements Serializable {
	/** The serial version UID */
	private static final long serialVersionUID = -2694135727309825157L;

	@XmlAttribute(name = "name")
	private String _name;

	@XmlAttribute(name = "value")
	private String _value;

	/**
	 * Class constructor, needed for XML binding
	 */
	public MatchletConfigurationParameter() {
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param name The parameter name
	 * @param value The parameter value
	 */
	public MatchletConfigurationParameter(String name, String value) {
		this._name = name;
		this._value = value;
	}

	public String getName() {
		return _name;
	}

	public String getValue() {
		return _value;
	}
}

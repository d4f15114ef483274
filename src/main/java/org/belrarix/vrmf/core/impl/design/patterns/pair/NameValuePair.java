package org.belrarix.vrmf.core.impl.design.patterns.pair;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * {@link Serializable} object representing a name-value pair
 */
@XmlType(name = "NameValuePair")
@XmlAccessorType(XmlAccessType.FIELD)
public class NameValuePair extends SerializablePair<String, Serializable> {
	
	/**
	 * Changing this value stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1905293343535316973L;

	/**
	 * @see BasicPair#BasicPair()
	 */
	public NameValuePair () {
		super ();
	}
	
	/**
	 * @see BasicPair#BasicPair(Object, Object)
	 */
	public NameValuePair (String name, Serializable value) {
		super (name, value);
	}
	
	/**
	 * @return left part of this {@link Pair}
	 */
	@XmlElement(name = "name")
	public String getName () {
		// Bound as the "name" element only because this getter is annotated; the inherited field
		// stays transient under FIELD access.
		return getLeftPart ();
	}
	
	/**
	 * @param name sets left part of this {@link Pair}
	 */
	public void setName (String name) {
		setLeftPart (name);
	}
	
	/**
	 * @return right part of this {@link Pair}
	 */
	@XmlElement(name = "value")
	public Serializable getValue () {
		return getRightPart ();
	}

	/**
	 * @param value sets right part of this {@link Pair}
	 */
	public void setValue (Serializable value) {
		setRightPart (value);
	}
	
	/**
	 * Returns NameValuePair rather than Pair, so chains keep the subtype, e.g. new
	 * NameValuePair().name("k").value(3).
	 */
	public NameValuePair name (String name) {
		setName (name);
		
		return this;
	}

	public NameValuePair value (Serializable rightPart) {
		setValue (rightPart);
		
		return this;
	}
}

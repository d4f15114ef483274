/*
 * Serializable JAXB wrapper that marshals a collection of Matching objects as repeated Matching
 * elements, read and written through the field.
 */
package org.belrarix.fi.comet.core.model.engine.adapters.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.belrarix.fi.comet.core.model.engine.Matching;

/**
 * Adapter for a {@link Collection} of {@link Matching}
 * instances
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchingsCollection implements Serializable {
	/** The serial version UID */
	private static final long serialVersionUID = -3880196459154012631L;

	@XmlElement(name="Matching")
	private Collection<Matching<?, ?>> _matchings;

	/**
	 * The empty list lets unmarshalled elements be added and keeps the getter from returning null.
	 */
	public MatchingsCollection() {
		_matchings = new ArrayList<Matching<?, ?>>();
	}

	/**
	 * Stores the given collection by reference, null included, without copying it.
	 */
	public MatchingsCollection(Collection<Matching<?, ?>> matchings) {
		_matchings = matchings;
	}

	public Collection<Matching<?, ?>> getMatchings() {
		return this._matchings;
	}

	public void setMatchings(Collection<Matching<?, ?>> matchings) {
		this._matchings = matchings;
	}
}

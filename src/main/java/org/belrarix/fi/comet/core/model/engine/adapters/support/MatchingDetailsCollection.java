/*
 * Wraps a collection of MatchingDetails so JAXB can marshal it as repeated MatchingDetails
 * elements, binding the field directly rather than through the getter and setter.
 */
package org.belrarix.fi.comet.core.model.engine.adapters.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.belrarix.fi.comet.core.model.engine.MatchingDetails;

/**
 * Adapter for a {@link Collection} of {@link MatchingDetails}
 * instances
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchingDetailsCollection implements Serializable {
	/** The serial version UID */
	private static final long serialVersionUID = -3880196459154012631L;

	@XmlElement(name="MatchingDetails")
	private Collection<MatchingDetails<?, ?>> _matchingDetails;

	/**
	 * JAXB needs this no-argument constructor to unmarshal; it starts with an empty list, so the
	 * getter returns no null unless null is set.
	 */
	public MatchingDetailsCollection() {
		_matchingDetails = new ArrayList<MatchingDetails<?, ?>>();
	}

	/**
	 * Keeps the caller's collection itself rather than a copy, so later changes on either side are
	 * shared.
	 */
	public MatchingDetailsCollection(Collection<MatchingDetails<?, ?>> matchingDetails) {
		_matchingDetails = matchingDetails;
	}

	public Collection<MatchingDetails<?, ?>> getMatchingDetails() {
		return this._matchingDetails;
	}

	public void setMatchingDetails(Collection<MatchingDetails<?, ?>> matchingDetails) {
		this._matchingDetails = matchingDetails;
	}
}

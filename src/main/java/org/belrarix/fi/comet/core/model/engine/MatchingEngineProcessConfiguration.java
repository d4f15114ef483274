/*
 * Holds the matchlet configurations of one engine run as a bean bound to XML by field, so the
 * collection is written inside one MatchletsConfiguration wrapper element with one
 * MatchletConfiguration element per entry.
 */
package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.fi.comet.core.model.matchlets.MatchletConfiguration;

/**
 * The configuration of one run of the matching engine: the {@link MatchletConfiguration}s of the matchlets it runs
 */
@XmlType(name="MatchingEngineProcessConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchingEngineProcessConfiguration implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = -8243613032880185117L;

	/**
	 * Starts as an empty ArrayList, so a new configuration has no matchlets rather than a null
	 * collection.
	 */
	@XmlElementWrapper(name="MatchletsConfiguration")
	@XmlElement(name="MatchletConfiguration")
	private Collection<MatchletConfiguration> _matchletsConfiguration = new ArrayList<MatchletConfiguration>();

	/**
	 * Returns the field itself, so entries added or removed through the result change this
	 * configuration.
	 */
	public Collection<MatchletConfiguration> getMatchletsConfiguration() {
		return this._matchletsConfiguration;
	}

	/**
	 * Stores the given collection as it is, with no copy or check; after passing null the getter
	 * returns null.
	 */
	public void setMatchletsConfiguration(Collection<MatchletConfiguration> matchletsConfiguration) {
		this._matchletsConfiguration = matchletsConfiguration;
	}
}

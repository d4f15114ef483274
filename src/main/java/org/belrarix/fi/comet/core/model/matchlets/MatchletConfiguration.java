package org.belrarix.fi.comet.core.model.matchlets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Container class for one {@link Matchlet}'s configuration parameters</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="MatchletConfiguration")
public class MatchletConfiguration implements Serializable {
	/** The serial version UID */
	private static final long serialVersionUID = 2282570552936781396L;

	@XmlAttribute(name = "matchletId")
	private String _matchletId;
	
	@XmlAttribute(name = "matchletName")
	private String _matchletName;
	
	@XmlAttribute(name = "matchletType")
	private String _matchletType;
	
	/**
	 * Serialises as one ConfigurationParameters element holding a Parameter element per entry. The
	 * initial list lets with() calls work after any constructor.
	 */
	@XmlElementWrapper(name = "ConfigurationParameters")
	@XmlElement(name="Parameter")
	private Collection<MatchletConfigurationParameter> _matchletParameters = new ArrayList<MatchletConfigurationParameter>();

	/**
	 * Class constructor
	 *
	 */
	public MatchletConfiguration() {
		// JAXB needs this no-arg constructor.
		super();
	}
	
	/**
	 * Class constructor
	 * 
	 * @param matchletName The {@link Matchlet}'s name, also used as its identifier
	 */
	public MatchletConfiguration(String matchletName) {
		// The name is reused as the identifier, and the type stays null.
		this(matchletName, matchletName, null);
	}
	
	/**
	 * Class constructor
	 *
	 * @param matchletId The {@link Matchlet}'s identifier
	 * @param matchletName The {@link Matchlet}'s name
	 * @param matchletType The {@link Matchlet}'s type
	 */
	public MatchletConfiguration(String matchletId, String matchletName, String matchletType) {
		// Delegating keeps the no-arg path shared by every constructor.
		this();

		this._matchletId = matchletId;
		this._matchletName = matchletName;
		this._matchletType = matchletType;
	}
	
	/**
	 * Static method for easily create a {@link MatchletConfiguration} instance 
	 * 
	 * @param matchletName The {@link Matchlet} name
	 * 
	 * @return The corresponding {@link MatchletConfiguration} instance
	 */
	public static MatchletConfiguration configure(String matchletName) {
		// The name is reused as the identifier and the type is null, the same as the one-argument
		// constructor.
		return new MatchletConfiguration(matchletName, matchletName, null);
	}

	/**
	 * Static method for easily create a {@link MatchletConfiguration} instance 
	 * 
	 * @param matchletId The {@link Matchlet} identifier
	 * @param matchletName The {@link Matchlet} name
	 * 
	 * @return The corresponding {@link MatchletConfiguration} instance
	 */
	public static MatchletConfiguration configure(String matchletId, String matchletName) {
		return new MatchletConfiguration(matchletId, matchletName, null);
	}
	
	/**
	 * Get the {@link Matchlet}'s identifier
	 * 
	 * @return The {@link Matchlet}'s identifier
	 */
	public String getMatchletId() {
		return _matchletId;
	}

	/**
	 * Set the {@link Matchlet}'s identifier
	 * 
	 * @param matchletId The {@link Matchlet}'s identifier
	 */
	public void setMatchletId(String matchletId) {
		this._matchletId = matchletId;
	}
	
	/**
	 * Get the {@link Matchlet}'s name
	 * 
	 * @return The {@link Matchlet}'s name
	 */
	public String getMatchletName() {
		return _matchletName;
	}

	/**
	 * Set the {@link Matchlet}'s name
	 * 
	 * @param matchletName The {@link Matchlet}'s name
	 */
	public void setMatchletName(String matchletName) {
		this._matchletName = matchletName;
	}
	
	/**
	 * Get the {@link Matchlet}'s type
	 * 
	 * @return The {@link Matchlet}'s type
	 */
	public String getMatchletType() {
		return _matchletType;
	}

	/**
	 * Set the {@link Matchlet}'s type
	 * 
	 * @param matchletType The {@link Matchlet}'s type
	 */
	public void setMatchletType(String matchletType) {
		this._matchletType = matchletType;
	}
	
	/**
	 * Get the {@link MatchletConfigurationParameter}s
	 * 
	 * @return The {@link MatchletConfigurationParameter}s
	 */
	public Collection<MatchletConfigurationParameter> getMatchletParameters() {
		// Returns the live collection, so adding to it changes this configuration.
		return _matchletParameters;
	}

	/**
	 * Set the {@link MatchletConfigurationParameter}s
	 * 
	 * @param matchletParameters The {@link MatchletConfigurationParameter}s
	 */
	public void setMatchletParameters(Collection<MatchletConfigurationParameter> matchletParameters) {
		// Must not be null, or every later with() call throws NullPointerException.
		this._matchletParameters = matchletParameters;
	}
	
	/**
	 * Always appends and never replaces. With the default list, repeating a name adds a second
	 * entry. Returns this so calls can be chained.
	 */
	private MatchletConfiguration _with(String parameterName, String parameterValue) {
		_matchletParameters.add(new MatchletConfigurationParameter(parameterName, parameterValue));
		
		return this;
	}
	
	/**
	 * Adds one {@link MatchletConfigurationParameter} to this {@link MatchletConfiguration} instance
	 * 
	 * @param parameterName The {@link MatchletConfigurationParameter}'s name
	 * @param parameterValue The {@link MatchletConfigurationParameter}'s value
	 * 
	 * @return This {@link MatchletConfiguration} instance
	 */
	public MatchletConfiguration with(String parameterName, String parameterValue) {
		return _with(parameterName, parameterValue);
	}
	
	/**
	 * Adds one {@link MatchletConfigurationParameter} to this {@link MatchletConfiguration} instance
	 * 
	 * @param parameterName The {@link MatchletConfigurationParameter}'s name
	 * @param parameterValue The {@link MatchletConfigurationParameter}'s value
	 * 
	 * @return This {@link MatchletConfiguration} instance
	 */
	public MatchletConfiguration with(String parameterName, Object parameterValue) {
		// A null value stays null instead of becoming the text "null". Other values use
		// toString(), so Boolean.TRUE gives "true" and 0.5 gives "0.5".
		return _with(parameterName, parameterValue == null ? null : parameterValue.toString());
	}
	
	/**
	 * Adds one {@link MatchletConfigurationParameter} with <code>true</code> value to this {@link MatchletConfiguration} instance
	 * 
	 * @param parameterName The {@link MatchletConfigurationParameter}'s name
	 * 
	 * @return This {@link MatchletConfiguration} instance
	 */
	public MatchletConfiguration withTrue(String parameterName) {
		return with(parameterName, Boolean.TRUE);
	}
	
	/**
	 * Adds one {@link MatchletConfigurationParameter} with <code>false</code> value to this {@link MatchletConfiguration} instance
	 * 
	 * @param parameterName The {@link MatchletConfigurationParameter}'s name
	 * 
	 * @return This {@link MatchletConfiguration} instance
	 */
	public MatchletConfiguration withFalse(String parameterName) {
		return with(parameterName, Boolean.FALSE);
	}
	
	/**
	 * Adds one {@link MatchletConfigurationParameter} with <code>null</code> value to this {@link MatchletConfiguration} instance
	 * 
	 * @param parameterName The {@link MatchletConfigurationParameter}'s name
	 * 
	 * @return This {@link MatchletConfiguration} instance
	 */
	public MatchletConfiguration withNull(String parameterName) {
		// Gives the same result as with(name, (Object) null).
		return _with(parameterName, null);
	}
}

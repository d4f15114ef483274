package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.fi.comet.core.model.support.MatchingScore;
import org.belrarix.fi.comet.core.model.support.MatchingType;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;

/**
 * Data structure storing the result of the match between a source data and one or more target data.
 * @param <SOURCE_DATA> the type of the data held by the source entity (expressed as a POJO)
 * @param <TARGET_DATA> the type of the data held by the target entity (expressed as a POJO)  
 */
@XmlType(name="MatchingResultData")
@XmlAccessorType(XmlAccessType.FIELD)
public final class MatchingResultData<SOURCE_DATA, TARGET_DATA> implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = -174767788780386093L;

	/**
	 * The {@link MatchingScore} storing the result of the match between the source data and the target matching ones  
	 */
	@XmlTransient
	private MatchingScore _score = null;
	
	/**
	 * The actual source data 
	 */
	@XmlElement(name="SourceData")
	private SOURCE_DATA _sourceData = null;
	
	/**
	 * The {@link DataIdentifier} associated with the {@link #_sourceData} source data 
	 */
	@XmlTransient
	private DataIdentifier _sourceIdentifier = null;
	
	/**
	 * The actual target data matching the source one 
	 */
	@XmlElementWrapper(name="TargetDataMatchings")
	@XmlElement(name="TargetData")
	private Collection<TARGET_DATA> _matchingTargetData = new ArrayList<TARGET_DATA>();
	
	/**
	 * For XML binding. The score stays null until setScore, setScoreValue or setScoreType runs, so
	 * getScoreValue and getScoreType throw before that.
	 */
	public MatchingResultData() { }
	
	/**
	 * Builds a {@link MatchingResultData} instance starting from the supplied parameters
	 * @param score
	 * @param sourceData
	 * @param sourceIdentifier
	 * @param matchingTargetData
	 */
	public MatchingResultData(MatchingScore score, SOURCE_DATA sourceData, DataIdentifier sourceIdentifier, Collection<TARGET_DATA> matchingTargetData) {
		// Score, identifier and target collection must be non-null and are checked by their
		// setters; only the source data may be null.
		super();
		
		this.setScore(score);

		this.setSourceData(sourceData);
		this.setSourceIdentifier(sourceIdentifier);
		
		this.setMatchingTargetData(matchingTargetData);
	}
	
	/**
	 * Get the {@link MatchingScore} storing the result of the match between the source data and the target matching ones  
	 * @return the {@link MatchingScore} storing the result of the match between the source data and the target matching ones
	 */
	public MatchingScore getScore() {
		return this._score;
	}
	
	/**
	 * Sets the {@link MatchingScore} storing the result of the match between the source data and the target matching ones  
	 * @param score
	 */
	public void setScore(MatchingScore score) {
		AssertionUtils.$nNull(score, "The score cannot be null");
		
		this._score = score;
	}
	
	/**
	 * The score field is transient, so its value and type reach XML only as these two attributes.
	 * The source identifier is not serialized at all.
	 */
	@XmlAttribute(name="score")
	public double getScoreValue() {
		return this._score.getValue();
	}

	public void setScoreValue(double scoreValue) {
		// Creates the score on demand so value and type can be restored in either order.
		if(this._score == null)
			this._score = new MatchingScore();
		
		this._score.setValue(scoreValue);
	}

	@XmlAttribute(name="type")
	public MatchingType getScoreType() {
		return this._score.getMatchingType();
	}

	public void setScoreType(MatchingType scoreType) {
		if(this._score == null)
			this._score = new MatchingScore();
		
		this._score.setMatchingType(scoreType);
	}

	/**
	 * In charge of returning the source data related to the current {@link MatchingResultData} instance
	 * @return the source data related to the current {@link MatchingResultData} instance 
	 */
	public final SOURCE_DATA getSourceData() {
		return this._sourceData;
	}
	
	/**
	 * In charge of returning the source identifier related to the current {@link MatchingResultData} instance
	 * @return the source identifier related to the current {@link MatchingResultData} instance 
	 */
	public final DataIdentifier getSourceIdentifier() {
		return this._sourceIdentifier;
	}
	
	/**
	 * Sets the source data related to the current {@link MatchingResultData} instance
	 * @param sourceData
	 */
	public final void setSourceData(SOURCE_DATA sourceData) {
		// Null is accepted, but an entry with null source data is never returned by
		// MatchingResult.getMatchingsResultDataFor.
		this._sourceData = sourceData;
	}
	
	/**
	 * Sets the source identifier related to the current {@link MatchingResultData} instance
	 * @param sourceIdentifier
	 */
	public final void setSourceIdentifier(DataIdentifier sourceIdentifier) {
		AssertionUtils.$nNull(sourceIdentifier, "The source identifier cannot be null");
		
		this._sourceIdentifier = sourceIdentifier;
	}

	/**
	 * In charge of returning the collections of TARGET (possible) matchings related to the current source {@link MatchingResultData} instance
	 * @return the collections TARGET (possible) matchings related to the current source {@link MatchingResultData} instance 
	 */
	public final Collection<TARGET_DATA> getMatchingTargetData() {
		return this._matchingTargetData;
	}
	
	/**
	 * Sets the target matchings related to the current source {@link MatchingResultData} instance
	 * @param matchingTargetsData
	 */
	public final void setMatchingTargetData(Collection<TARGET_DATA> matchingTargetsData) {
		AssertionUtils.$nNull(matchingTargetsData, "Matching targets data cannot be null");
		
		// The collection is stored as given, so later changes made through the caller's reference
		// show up here.
		this._matchingTargetData = matchingTargetsData;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		// S score, SD source data, TD target data; the identifier is left out.
		sb.append("[ ").append("S: ").append(this._score).append(", ");
		sb.append("SD: ").append(this._sourceData).append(", ");
		sb.append("TD: ").append(this._matchingTargetData).append(" ]");

		return sb.toString();
	}
}

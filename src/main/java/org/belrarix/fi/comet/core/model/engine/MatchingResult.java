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
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.belrarix.fi.comet.core.model.engine.adapters.MatchingResultAdapter;
import org.belrarix.fi.comet.core.model.matchlets.Matchlet;
import org.belrarix.fi.comet.core.model.matchlets.annotations.MatchletDefaultSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.support.MatchingScore;
import org.belrarix.fi.comet.core.model.support.MatchingType;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;

/**
 * Class holding information relative to the matching performed by a given {@link Matchlet}
 * @param <SOURCE_DATA> the type of the data held by the source entity (expressed as a POJO)
 * @param <TARGET_DATA> the type of the data held by the target entity (expressed as a POJO)  
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="MatchingResult")
@XmlJavaTypeAdapter(MatchingResultAdapter.class)
public final class MatchingResult<SOURCE_DATA, TARGET_DATA> implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = -5086733156593502974L;
	
	/**
	 * The identifier of the {@link Matchlet} originating the current {@link MatchingResult}
	 */
	@XmlAttribute(name="matchletId")
	private String _originatingMatchletId;
	
	/**
	 * The (logical) name of the {@link Matchlet} originating the current {@link MatchingResult}
	 */
	@XmlAttribute(name="matchletName")
	private String _originatingMatchletName;
	
	/**
	 * The weight assigned to the originating {@link Matchlet}
	 */
	@XmlAttribute(name="matchletWeight")
	private Double _originatingMatchletWeight;
	
	/**
	 * Defines the cases in which the current matching should be excluded from serialization
	 */
	@XmlTransient
	private MatchingSerializationExclusionPolicy[] _originatingMatchletExclusionPolicies;
	
	/**
	 * {@link MatchingScore} instance holding the overall score of the current {@link MatchingResult} instance
	 */
	@XmlTransient
	private MatchingScore _score;
	
	/**
	 * Collection storing the {@link MatchingResultData}s related to the current {@link MatchingResult} instance
	 */
	@XmlTransient
	private Collection<MatchingResultData<SOURCE_DATA, TARGET_DATA>> _matchingResultsData;
	
	/**
	 * Build an {@link MatchingResult} instance
	 */
	public MatchingResult() {
		// Score and data list must exist from the start. The score getters, the is* checks and the
		// lookup loop use them without null checks.
		this._score = new MatchingScore();
		this._matchingResultsData = new ArrayList<MatchingResultData<SOURCE_DATA, TARGET_DATA>>();
	}
	
	/**
	 * Build a {@link MatchingResult} instance starting from the supplied {@link Matchlet}
	 * @param originatingMatchlet
	 */
	public MatchingResult(Matchlet<?, SOURCE_DATA, ?, TARGET_DATA> originatingMatchlet) {
		// Runs the no-arg constructor first so the defaults exist before the matchlet metadata is
		// read.
		this();
		
		this.configureMatchletMetadata(originatingMatchlet);
	}
	
	/**
	 * Builds a {@link MatchingResult} instance starting from the supplied parameters
	 * @param originatingMatchlet the {@link Matchlet} that originated the {@link MatchingResult} being built
	 * @param score the global {@link MatchingScore} of the current element being built
	 * @param matchingResults the actual collection of {@link MatchingResultData}s for each processed element
	 */
	public MatchingResult(Matchlet<?, SOURCE_DATA, ?, TARGET_DATA> originatingMatchlet, MatchingScore score, Collection<MatchingResultData<SOURCE_DATA, TARGET_DATA>> matchingResults) {
		// Calls super() rather than this(), so score and data list are set only by the setters
		// below, which reject null.
		super();

		this.configureMatchletMetadata(originatingMatchlet);
		
		this.setScore(score);
		this.setMatchingsResultData(matchingResults);
	}

	/**
	 * This method will return the global {@link MatchingScore} associated with the current {@link MatchingResult} 
	 * @return the global {@link MatchingScore} of the current {@link MatchingResult} instance
	 */
	@XmlTransient
	public MatchingScore getScore() {
		return this._score;
	}

	/**
	 * Sets the global {@link MatchingScore} of the current {@link MatchingResult} instance
	 * @param score
	 */
	public void setScore(MatchingScore score) {
		AssertionUtils.$nNull(score, "The score cannot be null");
		
		this._score = score;
	}
	
	/**
	 * This method will return the weight assigned to the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 * @return the weight assigned to the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 */
	public Double getOriginatingMatchletWeight() {
		return this._originatingMatchletWeight;
	}

	/**
	 * Sets the weight of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 * @param originatingMatchletWeight the weight of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 */
	public void setOriginatingMatchletWeight(Double originatingMatchletWeight) {
		this._originatingMatchletWeight = originatingMatchletWeight;
	}

	/**
	 * Get the serialization exclusion policies of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 * @return the serialization exclusion policies of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 */
	public MatchingSerializationExclusionPolicy[] getOriginatingMatchletExclusionPolicies() {
		return this._originatingMatchletExclusionPolicies;
	}

	/**
	 * Sets the serialization exclusion policies of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 * @param originatingMatchletExclusionPolicies the serialization exclusion policies of the {@link Matchlet} <code>this</code> {@link MatchingResult} originated from
	 */
	public void setOriginatingMatchletExclusionPolicies(MatchingSerializationExclusionPolicy[] originatingMatchletExclusionPolicies) {
		this._originatingMatchletExclusionPolicies = originatingMatchletExclusionPolicies;
	}
	
	/**
	 * Get the current matchlet score value
	 * @return the current matchlet score value
	 */
	@XmlAttribute(name="score")
	public double getMatchletScoreValue() {
		// The score field is transient, so the value is written as the "score" XML attribute
		// through this getter and read back through the matching setter.
		return this._score.getValue();
	}

	/**
	 * Sets the current matchlet score value
	 * @param scoreValue
	 */
	public void setMatchletScoreValue(double scoreValue) {
		// Creates the score on demand so value and type can be restored in either order during
		// unmarshalling.
		if(this._score == null)
			this._score = new MatchingScore();
		
		this._score.setValue(scoreValue);
	}

	/**
	 * Get the current matchlet {@link MatchingType}
	 * @return the current matchlet {@link MatchingType} 
	 */
	@XmlAttribute(name="type")
	public MatchingType getMatchletScoreType() {
		return this._score.getMatchingType();
	}

	/**
	 * Sets the {@link MatchingType} of the originating {@link Matchlet}
	 * @param scoreType
	 */
	public void setMatchletScoreType(MatchingType scoreType) {
		if(this._score == null)
			this._score = new MatchingScore();
		
		this._score.setMatchingType(scoreType);
	}
	
	/**
	 * Configure the metadata available on the supplied matchlet
	 * @param originatingMatchlet
	 */
	private void configureMatchletMetadata(Matchlet<?, SOURCE_DATA, ?, TARGET_DATA> originatingMatchlet) {
		AssertionUtils.$nNull(originatingMatchlet, "The originating matchlet cannot be NULL");
		
		this._originatingMatchletId = originatingMatchlet.getId();
		// The logical name is taken from the matchlet's getType().
		this._originatingMatchletName = originatingMatchlet.getType();
		this._originatingMatchletWeight = originatingMatchlet.getWeight();
		
		MatchingSerializationExclusionPolicy[] exclusionCases = originatingMatchlet.getExclusionCases();
		
		// Exclusion cases set on the matchlet instance take precedence. An empty array counts as
		// none and falls back to the class-level annotation. If neither is present, the policies
		// stay null and excludeFromSerialization returns false.
		if(exclusionCases != null && exclusionCases.length != 0) {
			this._originatingMatchletExclusionPolicies = exclusionCases;
		} else if(originatingMatchlet.getClass().isAnnotationPresent(MatchletDefaultSerializationExclusionPolicy.class)) {
			MatchletDefaultSerializationExclusionPolicy annotation = originatingMatchlet.getClass().getAnnotation(MatchletDefaultSerializationExclusionPolicy.class);
			
			this._originatingMatchletExclusionPolicies = annotation.value();
		}
	}

	/**
	 * This method will return the collection holding the {@link MatchingResultData} instances associated with the current {@link MatchingResult} 
	 * @return the collection holding the {@link MatchingResultData} instances associated with the current {@link MatchingResult} 
	 */
	@XmlElementWrapper(name="MatchingResultsData")
	@XmlElement(name="MatchingResultData")
	public Collection<MatchingResultData<SOURCE_DATA, TARGET_DATA>> getMatchingsResultData() {
		// Serialized through this getter as a MatchingResultsData wrapper with one
		// MatchingResultData element per entry; the field itself is transient.
		return this._matchingResultsData;
	}

	/**
	 * Sets the collection holding the {@link MatchingResultData} instances associated with the current {@link MatchingResult}
	 * @param dataMatchings
	 */
	public void setMatchingsResultData(Collection<MatchingResultData<SOURCE_DATA, TARGET_DATA>> dataMatchings) {
		// Null is rejected because the lookup loop iterates this collection directly.
		AssertionUtils.$nNull(dataMatchings, "The data matchings cannot be null");
		
		this._matchingResultsData = dataMatchings;
	}
	
	/**
	 * Check if the current {@link MatchingResult} contains matchings for the supplied source data
	 * @return <code>true</code> if matchings for the supplied source data exist, <code>false</code> otherwise
	 */
	public final boolean containsMatchingFor(SOURCE_DATA sourceData, DataIdentifier sourceIdentifier) {
		 // True exactly when the lookup below finds an entry.
		 return this.getMatchingsResultDataFor(sourceData, sourceIdentifier) != null;
	}
	
	/**
	 * Get the matchings related to the supplied source data representation
	 * @param sourceData the source data representation to search matchings for
	 * @param sourceIdentifier 
	 * @return Matchings related to the supplied source data representation
	 */
	public final MatchingResultData<SOURCE_DATA, TARGET_DATA> getMatchingsResultDataFor(SOURCE_DATA sourceData, DataIdentifier sourceIdentifier) {
		// Linear scan that returns the first entry whose source data is equal by equals(). Entries
		// with null source data are skipped, and a null argument finds nothing.
		for(MatchingResultData<SOURCE_DATA, TARGET_DATA> currentDataMatching : this.getMatchingsResultData()) {
			SOURCE_DATA currentData = currentDataMatching.getSourceData();
			
			if(currentData != null && currentData.equals(sourceData))
				return currentDataMatching;
		}

		return null;
	}
	
	/**
	 * Checks whether the {@link MatchingScore} score is a no match
	 * @return <code>true</code> if the {@link MatchingScore} score is a no match, <code>false</code> otherwise
	 */
	public boolean isNoMatch() {
		// These checks all delegate to the score, which every constructor leaves non-null.
		return this._score.isNoMatch();
	}
	
	/**
	 * Checks whether the {@link MatchingScore} score is a full match
	 * @return <code>true</code> if the {@link MatchingScore} score is a full match, <code>false</code> otherwise
	 */
	public boolean isFullMatch() {
		return this._score.isFullMatch();
	}
	
	/**
	 * Checks whether the {@link MatchingScore} score is <em>authoritative</em>
	 * @return <code>true</code> if the {@link MatchingScore} score is <em>authoritative</em>, <code>false</code> otherwise
	 */
	public boolean isAuthoritative() {
		return this._score.isAuthoritative();
	}
	
	/**
	 * Checks whether the {@link MatchingScore} score is <em>non-authoritative</em>
	 * @return <code>true</code> if the {@link MatchingScore} score is <em>non-authoritative</em>, <code>false</code> otherwise
	 */
	public boolean isNonAuthoritative() {
		return this._score.isNonAuthoritative();
	}
	
	/**
	 * Checks whether the {@link MatchingScore} score is non performed
	 * @return <code>true</code> if the {@link MatchingScore} score is non performed, <code>false</code> otherwise
	 */
	public boolean isNonPerformed() {
		return this._score.isNonPerformed();
	}
	
	/**
	 * Abbreviations: M matchlet name, MW matchlet weight, MS score, MRSD result data.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("[ ").append("M: ").append(this._originatingMatchletName).append(", ");
		sb.append("MW: ").append(this._originatingMatchletWeight).append(", ");
		sb.append("MS: ").append(this._score).append(", ");

		sb.append("MRSD: ").append(this._matchingResultsData).append(" ]");

		return sb.toString();
	}
	
	public boolean excludeFromSerialization() {
		// Policies are tried in array order, and the first one that asks for exclusion decides.
		// With no policies the result is never excluded.
		AssertionUtils.$nNull(this._score, "The matching score cannot be null");
		
		if(this._originatingMatchletExclusionPolicies != null)
			for(MatchingSerializationExclusionPolicy exclusionCase : this._originatingMatchletExclusionPolicies)
				if(exclusionCase.shouldExclude(this._score))
					return true;
		
		return false;
	}

	/**
	 * @return the originatingMatchletName
	 */
	@XmlTransient
	public String getOriginatingMatchletName() {
		return this._originatingMatchletName;
	}

	/**
	 * @param originatingMatchletName the originatingMatchletName to set
	 */
	public void setOriginatingMatchletName(String originatingMatchletName) {
		this._originatingMatchletName = originatingMatchletName;
	}

	/**
	 * @return the originatingMatchletId
	 */
	@XmlTransient
	public String getOriginatingMatchletId() {
		return this._originatingMatchletId;
	}

	/**
	 * @param originatingMatchletId the originatingMatchletId to set
	 */
	public void setOriginatingMatchletId(String originatingMatchletId) {
		this._originatingMatchletId = originatingMatchletId;
	}
}

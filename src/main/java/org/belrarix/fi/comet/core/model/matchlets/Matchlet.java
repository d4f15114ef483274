package org.belrarix.fi.comet.core.model.matchlets;

import java.io.Serializable;
import java.util.Collection;

import org.belrarix.fi.comet.core.exceptions.MatchletConfigurationException;
import org.belrarix.fi.comet.core.model.engine.DataIdentifier;
import org.belrarix.fi.comet.core.model.engine.MatchingResult;
import org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.support.MatchingScore;

/**
 * <p>Interface for all matchlets</p>
 */
public interface Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> extends Serializable, Comparable<Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA>> {
	/** The {@link Matchlet} configuration key for optional Matchlets */
	public static final String OPTIONAL_PARAM = "isOptional";

	/** The {@link Matchlet} configuration key for cutoff Matchlets */
	public static final String CUTOFF_PARAM = "isCutoff";

	/** The {@link Matchlet} configuration key for the Matchlet weight */
	public static final String WEIGHT_PARAM = "weight";

	/** The {@link Matchlet} configuration key for forcing Matchlet comparison in case of partial data matching */
	public static final String FORCE_COMPARISON_PARAM = "forceComparison";
	
	/** The {@link Matchlet} configuration key for the Matchlet minimum allowed score */
	public static final String MIN_SCORE_PARAM = "minimumScore";

	/**
	 * Get the mandatory Matchlet identifier
	 *
	 * @return The Matchlet identifier
	 */
	public String getId();

	/**
	 * Set the mandatory Matchlet identifier
	 *
	 * @param id The Matchlet ID
	 */
	public void setId(String id);

	/**
	 * Get the Matchlet name
	 * 
	 * @return The Matchlet name
	 */
	public String getName();

	/**
	 * Get the Matchlet type
	 *
	 * @return The Matchlet type
	 */
	public String getType();
	
	/**
	 * Get the Matchlet description
	 *
	 * @return The Matchlet description
	 */
	public String getDescription();

	/**
	 * Configure this Matchlet instance with the given {@link MatchletConfigurationParameter}s
	 *
	 * @param configuration The {@link Matchlet} configuration
	 *
	 * @throws MatchletConfigurationException If the configuration does not match the expected {@link Matchlet} parameters
	 */
	public void configure(Collection<MatchletConfigurationParameter> configuration) throws MatchletConfigurationException;

	/**
	 * Make sure that all the {@link Matchlet} parameters had been set to valid values
	 *
	 * @throws MatchletConfigurationException If at least one configuration parameter had been assigned an invalid values
	 */
	public void validateConfiguration() throws MatchletConfigurationException;
	
	/**
	 * Get the {@link Matchlet} configuration
	 * 
	 * @return The {@link Matchlet} {@link MatchletConfigurationParameter}s
	 */
	public Collection<MatchletConfigurationParameter> getConfiguration() throws MatchletConfigurationException;

	/**
	 * Set one/more triggers to automatically exclude this {@link Matchlet}'s {@link MatchingSerializationExclusionPolicy}'s
	 * from {@link Matching} result serialisation if such {@link MatchingSerializationExclusionPolicy}'s have been met
	 *
	 * @param exclusionCases The triggers to automatically exclude this {@link Matchlet}'s {@link MatchingSerializationExclusionPolicy}'s
	 * 						 from {@link Matching} result serialisation if such {@link MatchingSerializationExclusionPolicy}'s have been met
	 *
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setExclusionCases(MatchingSerializationExclusionPolicy... exclusionCases);

	/**
	 * Get the triggers that should exclude this {@link Matchlet}'s {@link MatchingSerializationExclusionPolicy}'s
	 * from {@link Matching} result serialisation if such {@link MatchingSerializationExclusionPolicy}'s have been met
	 *
	 * @return The triggers that should exclude this {@link Matchlet}'s {@link MatchingSerializationExclusionPolicy}'s
	 * 		   from {@link Matching} result serialisation if such {@link MatchingSerializationExclusionPolicy}'s have been met
	 */
	public MatchingSerializationExclusionPolicy[] getExclusionCases();
	
	/**
	 * Tells whether this {@link Matchlet} forces comparison when there's only partial data in either compared element
	 * 
	 * @return The flag stating whether this {@link Matchlet} forces comparison when there's only partial data in either compared element
	 */
	public boolean forceComparison();

	/**
	 * Sets whether this {@link Matchlet} should force comparison <i>only</i> if conditions are met<br>
	 * <ul>
	 * 	<li><b>Data is on &quot;source&quot; side and no data is found on the <i>target</i> side:</b> it will mark the comparison as <b>NOT</b> successful &quot;unknown (U)&quot;</li>
	 *  <li><b>Data is on &quot;target&quot; side and no data is found on the <i>source</i> side:</b> it will mark the comparison as <b>NOT SUCH THING</b> &quot;no such thing (N)&quot;</li>
	 * </ul>
	 * 
	 * @param forceComparison Whether this {@link Matchlet} should force comparison <i>only</i> if conditions are met
	 * 
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setForceComparison(boolean forceComparison);

	/**
	 * Tells whether this {@link Matchlet} is optional or not<br><br>
	 * <b>NOTE:</b> if an optional {@link Matchlet} cannot be run due to missing source/target information, it will be marked as having an <em>unknown</em> result<br><br><b>NOTE:</b>
	 * if a non-optional {@link Matchlet} cannot be run due to missing source/target information, it will be ignored from the overall linking process
	 *
	 * @return The flag stating whether this {@link Matchlet} is optional or not
	 */
	public boolean isOptional();

	/**
	 * Sets whether this {@link Matchlet} should be marked as optional or not<br><br>
	 * <b>NOTE:</b> if an optional {@link Matchlet} cannot be run due to missing source/target information, it will be marked as having an <em>unknown</em> result<br><br><b>NOTE:</b>
	 * if a non-optional {@link Matchlet} cannot be run due to missing source/target information, it will be ignored from the overall linking process
	 *
	 * @param optional Whether this {@link Matchlet} should be marked as optional or not
	 *
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setOptional(boolean optional);

	/**
	 * Tells whether this {@link Matchlet} is a cutoff Matchlet or not
	 *
	 * @return The flag stating whether this {@link Matchlet} is a cutoff one or not
	 */
	public boolean isCutoff();

	/**
	 * Sets whether this {@link Matchlet} should be marked as a cutoff one or not
	 *
	 * @param cutoff Whether this {@link Matchlet} should be marked as a cutoff one or not
	 *
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setCutoff(boolean cutoff);

	/**
	 * Sets the {@link Matchlet} weight in the global linking result
	 *
	 * @param weight The {@link Matchlet} weight in the global linking result
	 *
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setWeight(double weight);

	/**
	 * Get the {@link Matchlet} weight in the global linking result
	 * 
	 * @return The {@link Matchlet} weight in the global linking result
	 */
	public double getWeight();

	/**
	 * Set the minimum allowed score
	 * 
	 * @param minimumAllowedScore The minimum allowed score
	 * 
	 * @return This {@link Matchlet} instance
	 */
	public Matchlet<SOURCE, SOURCE_DATA, TARGET, TARGET_DATA> setMinimumAllowedScore(double minimumAllowedScore);
	
	/**
	 * Get the minimum allowed score
	 * 
	 * @return The minimum allowed score for this {@link Matchlet}. If such score is <code>null</code>,
	 * 		   the minimum allowed score is that defined at Matching level
	 */
	public Double getMinimumScore();

	/**
	 * Test whether given MatchingScore value is a relevant one or not
	 * 
	 * @param score The {@link MatchingScore} object
	 * 
	 * @return <code>true</code> if the set {@link MatchingScore} is relevant (i.e. higher than the minimum allowed score), <code>false</code> otherwise
	 */
	public boolean isScoreAllowed(MatchingScore score);

	/**
	 * Performs the pairwise comparison between the given source and target data
	 *
	 * @param source The {@link Matching} source object
	 * @param sourceDataIdentifier The identifier of the source data
	 * @param sourceData The source data
	 * @param target The {@link Matching} target object
	 * @param targetDataIdentifier The identifier of the target data
	 * @param targetData The target data
	 *
	 * @return The {@link MatchingScore} resulting from the pairwise comparison
	 */
	public MatchingScore computeScore(SOURCE source, DataIdentifier sourceDataIdentifier, SOURCE_DATA sourceData, TARGET target, DataIdentifier targetDataIdentifier, TARGET_DATA targetData);

	/**
	 * Performs the pairwise comparison between the given source and target objects
	 *
	 * @param source The {@link Matching} source object
	 * @param sourceDataIdentifier The identifier of the source data
	 * @param target The {@link Matching} target object
	 * @param targetDataIdentifier The identifier of the target data
	 *
	 * @return The {@link MatchingResult} resulting from the pairwise comparison
	 */
	public MatchingResult<SOURCE_DATA, TARGET_DATA> performMatching(SOURCE source, DataIdentifier sourceDataIdentifier, TARGET target, DataIdentifier targetDataIdentifier);

	/**
	 * Creates a new {@link MatchingResult}
	 * 
	 * @return The new {@link MatchingResult}
	 */
	public MatchingResult<SOURCE_DATA, TARGET_DATA> newMatchingResult();
}

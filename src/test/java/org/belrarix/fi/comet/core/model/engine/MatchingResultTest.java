/*
 * Exercises MatchingResult through a minimal matchlet. NameMatchlet scores two names as a full or
 * no match by string equality and wraps that score in one result datum per call. The test merges
 * two results and checks lookups by source data and the matchlet ID and weight carried by the
 * result. It then checks exclusion from serialization under the class-level annotation versus the
 * matchlet's own cases, and that MatchingResultAdapter drops excluded results.
 */
package org.belrarix.fi.comet.core.model.engine;

import static org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy.NON_PERFORMED;
import static org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy.NO_MATCH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.belrarix.fi.comet.core.model.engine.adapters.MatchingResultAdapter;
import org.belrarix.fi.comet.core.model.matchlets.Matchlet;
import org.belrarix.fi.comet.core.model.matchlets.MatchletConfigurationParameter;
import org.belrarix.fi.comet.core.model.matchlets.annotations.MatchletDefaultSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.matchlets.support.MatchingSerializationExclusionPolicy;
import org.belrarix.fi.comet.core.model.support.MatchingScore;
import org.belrarix.fi.comet.core.model.support.MatchingType;
import org.junit.Test;

public class MatchingResultTest {
	/** A caller's matchlet: compares names by equality */
	@MatchletDefaultSerializationExclusionPolicy(NO_MATCH)
	static class NameMatchlet implements Matchlet<String, String, String, String> {
		private static final long serialVersionUID = 1L;
		/**
		 * Null until setExclusionCases is called; the test shows that both null and an empty array
		 * leave the class-level NO_MATCH policy in force.
		 */
		private MatchingSerializationExclusionPolicy[] _exclusionCases;
		/**
		 * The ID m1 and the weight of 2 returned below are what a result reports as its
		 * originating matchlet ID and weight.
		 */
		public String getId() { return "m1"; }
		public void setId(String id) { }
		public String getName() { return "name"; }
		public String getType() { return "NameMatchlet"; }
		public String getDescription() { return null; }
		public void configure(Collection<MatchletConfigurationParameter> configuration) { }
		public void validateConfiguration() { }
		public Collection<MatchletConfigurationParameter> getConfiguration() { return null; }
		/**
		 * Returns this so that the call can chain straight into performMatching, as the test does.
		 */
		public NameMatchlet setExclusionCases(MatchingSerializationExclusionPolicy... exclusionCases) { _exclusionCases = exclusionCases; return this; }
		public MatchingSerializationExclusionPolicy[] getExclusionCases() { return _exclusionCases; }
		/**
		 * The remaining flags and setters return fixed values or do nothing but return this; the
		 * test only checks the ID, the weight and the exclusion cases.
		 */
		public boolean forceComparison() { return false; }
		public NameMatchlet setForceComparison(boolean forceComparison) { return this; }
		public boolean isOptional() { return false; }
		public NameMatchlet setOptional(boolean optional) { return this; }
		public boolean isCutoff() { return false; }
		public NameMatchlet setCutoff(boolean cutoff) { return this; }
		public NameMatchlet setWeight(double weight) { return this; }
		public double getWeight() { return 2; }
		public NameMatchlet setMinimumAllowedScore(double minimumAllowedScore) { return this; }
		public Double getMinimumScore() { return null; }
		public boolean isScoreAllowed(MatchingScore score) { return true; }
		public int compareTo(Matchlet<String, String, String, String> other) { return 0; }
		public MatchingResult<String, String> newMatchingResult() { return new MatchingResult<String, String>(this); }

		/**
		 * Equal data strings give FULL_MATCH and any other pair NO_MATCH, always typed
		 * AUTHORITATIVE; a null source datum would throw NullPointerException.
		 */
		public MatchingScore computeScore(String source, DataIdentifier sourceId, String sourceData, String target, DataIdentifier targetId, String targetData) {
			MatchingScore score = new MatchingScore();
			score.setMatchingType(MatchingType.AUTHORITATIVE);
			score.setValue(sourceData.equals(targetData) ? MatchingScore.FULL_MATCH : MatchingScore.NO_MATCH);
			return score;
		}

		public MatchingResult<String, String> performMatching(String source, DataIdentifier sourceId, String target, DataIdentifier targetId) {
			// The names serve as both the objects and their data, so Thunnus against Thunnus
			// obesus scores NO_MATCH.
			MatchingScore score = computeScore(source, sourceId, source, target, targetId, target);
			MatchingResult<String, String> result = newMatchingResult();
			result.setScore(score);
			// The single datum is keyed by the source name and lists the target as its only match,
			// which is what getMatchingsResultDataFor finds later.
			result.getMatchingsResultData().add(new MatchingResultData<String, String>(score, source, sourceId, Arrays.asList(target)));
			return result;
		}
	}

	@Test
	public void resultsAreFoundBySourceDataAndExcludedByTheMatchletPolicies() {
		NameMatchlet matchlet = new NameMatchlet();
		MatchingResult<String, String> result = matchlet.performMatching("Gadus morhua", new DataIdentifier("s1"), "Gadus morhua", new DataIdentifier("t1"));
		MatchingResult<String, String> other = matchlet.performMatching("Thunnus", new DataIdentifier("s2"), "Thunnus obesus", new DataIdentifier("t2"));
		// After the merge one result holds the Gadus morhua full match and the Thunnus no match,
		// while its own score is still the full match.
		result.getMatchingsResultData().addAll(other.getMatchingsResultData());

		assertEquals("m1", result.getOriginatingMatchletId());
		assertEquals(2, result.getOriginatingMatchletWeight(), 0);
		assertTrue(result.containsMatchingFor("Gadus morhua", null));
		assertEquals(Arrays.asList("Thunnus obesus"), result.getMatchingsResultDataFor("Thunnus", null).getMatchingTargetData());
		// A datum is returned even for a no match; its score carries the outcome.
		assertTrue(result.getMatchingsResultDataFor("Thunnus", null).getScore().isNoMatch());
		// Lookup is by source data only, so the target name Thunnus obesus and a null source both
		// find nothing.
		assertFalse(result.containsMatchingFor("Thunnus obesus", null));
		assertFalse(result.containsMatchingFor(null, null));

		// Class-level default: no matches are excluded, full matches are not
		assertTrue(result.isFullMatch() && result.isAuthoritative());
		// The merged result is judged on its own full-match score, so the NO_MATCH default keeps
		// it even though it now holds a no-match datum.
		assertFalse(result.excludeFromSerialization());
		assertTrue(other.isNoMatch() && other.excludeFromSerialization());

		// The matchlet's own cases take precedence over the class-level default
		MatchingResult<String, String> own = matchlet.setExclusionCases(NON_PERFORMED).performMatching("a", new DataIdentifier("s3"), "b", new DataIdentifier("t3"));
		// With its own case set to NON_PERFORMED, the a-versus-b no match is no longer excluded.
		assertFalse(own.excludeFromSerialization());
		// Changing the score type in place changes the outcome on the same object, so exclusion is
		// worked out on each call and not fixed when the result is made.
		own.getScore().setMatchingType(MatchingType.NON_PERFORMED);
		assertTrue(own.isNonPerformed() && own.excludeFromSerialization());
		// An empty set of own cases falls back to the class-level default
		assertTrue(matchlet.setExclusionCases().performMatching("a", new DataIdentifier("s4"), "b", new DataIdentifier("t4")).excludeFromSerialization());

		// The XML adapter writes nothing for an excluded result
		assertSame(result, new MatchingResultAdapter().marshal(result));
		// A kept result comes back as the same instance, while other, a no match under the
		// NO_MATCH default, marshals to null.
		assertNull(new MatchingResultAdapter().marshal(other));
	}
}

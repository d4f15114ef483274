package org.belrarix.fi.comet.core.model.matchlets.support;

import org.belrarix.fi.comet.core.model.support.MatchingScore;

/**
 * The cases in which a matching result is left out of the XML serialization
 */
public enum MatchingSerializationExclusionPolicy {
	/** Excludes results whose score is a no match */
	NO_MATCH {
		@Override
		public boolean shouldExclude(MatchingScore score) {
			return score.isNoMatch();
		}
	},
	/** Excludes results whose comparison was not performed */
	NON_PERFORMED {
		@Override
		public boolean shouldExclude(MatchingScore score) {
			return score.isNonPerformed();
		}
	};

	/**
	 * @param score the {@link MatchingScore} of a result
	 * @return <code>true</code> if a result with the supplied score should be left out of the serialization
	 */
	public abstract boolean shouldExclude(MatchingScore score);
}

package org.belrarix.fi.comet.core.model.support;

import java.io.Serializable;

/**
 * The score of a matching: a value between {@link #NO_MATCH} and {@link #FULL_MATCH} and its {@link MatchingType}
 */
public class MatchingScore implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = 7462217012367310911L;

	/** The score value of a no match (the lowest one) */
	public static final double NO_MATCH = 0D;

	/** The score value of a full match (the highest one) */
	public static final double FULL_MATCH = 1D;

	private double _value = NO_MATCH;

	private MatchingType _matchingType;

	/**
	 * Builds a no match score with no {@link MatchingType}
	 */
	public MatchingScore() {
		super();
	}

	public double getValue() {
		return this._value;
	}

	public void setValue(double value) {
		this._value = value;
	}

	public MatchingType getMatchingType() {
		return this._matchingType;
	}

	public void setMatchingType(MatchingType matchingType) {
		this._matchingType = matchingType;
	}

	public boolean isNoMatch() {
		return this._value == NO_MATCH;
	}

	public boolean isFullMatch() {
		return this._value == FULL_MATCH;
	}

	public boolean isAuthoritative() {
		return MatchingType.AUTHORITATIVE.equals(this._matchingType);
	}

	public boolean isNonAuthoritative() {
		return MatchingType.NON_AUTHORITATIVE.equals(this._matchingType);
	}

	public boolean isNonPerformed() {
		return MatchingType.NON_PERFORMED.equals(this._matchingType);
	}
}

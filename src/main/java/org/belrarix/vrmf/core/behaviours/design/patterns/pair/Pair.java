package org.belrarix.vrmf.core.behaviours.design.patterns.pair;

/**
 *
 * Represents the implementation of a generic pair of values.
 *
 */
public interface Pair<LEFT, RIGHT> {

	/**
	 * Getter for the left part of this {@link Pair}
	 */
	LEFT getLeftPart();
	
	/**
	 * Getter for the right part of this {@link Pair}
	 */
	RIGHT getRightPart();
	
	/**
	 * Setter for the left part of this {@link Pair}
	 */
	void setLeftPart(final LEFT left);
	
	/**
	 * Setter for the right part of this {@link Pair}
	 */
	void setRightPart(final RIGHT right);
	
	/**
	 * This method basically invokes the {@link #setLeftPart(Object)} method, yet using the fluent DSL approach
	 */
	Pair<LEFT, RIGHT> left(final LEFT left);
	
	/**
	 * This method basically invokes the {@link #setRightPart(Object)} method, yet using the fluent DSL approach
	 */
	Pair<LEFT, RIGHT> right(final RIGHT right);

}

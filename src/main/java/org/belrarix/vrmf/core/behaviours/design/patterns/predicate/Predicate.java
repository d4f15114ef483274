package org.belrarix.vrmf.core.behaviours.design.patterns.predicate;

/**
 * 
 * This interface models the behaviour of {@link Predicate} which is something that can be tested
 * upon a given object (subject)
 *
 */
public interface Predicate<SUBJECT> {
	
	/**
	 * Tests if the given subject matches the rules of our {@link Predicate}
	 */
	boolean is(SUBJECT subject);
	
	/**
	 * Exactly the opposite of the {@link #is(Object)} method
	 */
	boolean isNot(SUBJECT subject);
	
}

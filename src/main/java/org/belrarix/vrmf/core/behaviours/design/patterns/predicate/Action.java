package org.belrarix.vrmf.core.behaviours.design.patterns.predicate;

/**
 * 
 * This interface holds behaviours that may be ready to be executed by a single command.
 * It represent a very basic, simple, one-time-use block of code that performs a certain operation
 *
 */
public interface Action<SUBJECT> {
	
	/**
	 * Performs this action on the given subject
	 */
	void perform(final SUBJECT subject);
	
}

package org.belrarix.vrmf.core.impl.design.patterns.predicate;

/**
 * Predicate without condition, it is always true
 * 
 * 		The predicate {@link AlwaysTruePredicate#is(Object)} method always return True
 * 		
 * 		The predicate {@link AlwaysTruePredicate#isNot(Object)} method always return False
 */
public final class AlwaysTruePredicate<SUBJECT> extends BasicPredicate<SUBJECT> {

	/**
	 * The subject is ignored, null included, so isNot always returns false.
	 */
	public boolean is (SUBJECT subject) {
		return true;
	}
}

package org.belrarix.vrmf.core.impl.design.patterns.predicate;

/**
 * Predicate without condition, it is always false
 * 
 * 		The predicate {@link AlwaysFalsePredicate#is(Object)} method always return False
 * 		
 * 		The predicate {@link AlwaysFalsePredicate#isNot(Object)} method always return True
 */
public final class AlwaysFalsePredicate<SUBJECT> extends BasicPredicate<SUBJECT> {

	/**
	 * The subject is ignored, null included, so isNot always returns true.
	 */
	public boolean is (SUBJECT subject) {
		return false;
	}
}

package org.belrarix.vrmf.core.impl.design.patterns.predicate;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;

/**
 * Basic implementation of {@link Predicate}
 * 
 * 		The base predicate {@link BasicPredicate#isNot(Object)} method return True iff {@link BasicPredicate#is(Object)} return False 
 */
public abstract class BasicPredicate<SUBJECT> implements Predicate<SUBJECT> {

	public abstract boolean is (SUBJECT o);
	
	@Override
	public final boolean isNot (SUBJECT o) {
		// Final, so isNot always stays the exact negation of is; subclasses implement only is.
		return !is (o);
	}
}

/*
 * Covers small value types: the text form of BasicPair, NameValuePair surviving rawClone, the
 * constant predicates, a BasicPredicate that only implements is yet still answers isNot, and the
 * identifier factories parsing Integer and String IDs.
 */
package org.belrarix.vrmf.core.impl.design.patterns.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.belrarix.vrmf.core.behaviours.design.patterns.pair.Pair;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.impl.deserialization.IntegerIdentifierDataFactory;
import org.belrarix.vrmf.core.impl.deserialization.StringIdentifierDataFactory;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysFalsePredicate;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysTruePredicate;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.BasicPredicate;
import org.junit.Test;

public class PairsTest {

	@Test
	public void pairsKeepTheirPartsThroughCloneAndSerialization() {
		Pair<String, Integer> basic = new BasicPair<String, Integer>().left("a").right(1);
		assertEquals("PAIR : [ a -> 1 ]", basic.toString());

		NameValuePair pair = new NameValuePair().name("k").value(3);
		// The clone must bring back both the name and the value set through the fluent setters.
		NameValuePair clone = ObjectsUtils.rawClone(pair);
		assertEquals("k", clone.getName());
		assertEquals(3, clone.getValue());
	}

	@Test
	public void predicatesAndIdentifierFactories() {
		// The constant predicates ignore their subject, so they accept null without failing.
		assertTrue(new AlwaysTruePredicate<Object>().is(null));
		assertFalse(new AlwaysTruePredicate<Object>().isNot("x"));
		assertFalse(new AlwaysFalsePredicate<Object>().is("x"));
		assertTrue(new AlwaysFalsePredicate<Object>().isNot(null));
		// Only is is overridden; isNot is expected to return its negation.
		BasicPredicate<String> empty = new BasicPredicate<String>() {
			@Override
			public boolean is(String subject) {
				return subject.isEmpty();
			}
		};
		assertTrue(empty.isNot("a"));

		assertEquals(Integer.valueOf(42), new IntegerIdentifierDataFactory().fromString("42"));
		assertEquals("id-1", new StringIdentifierDataFactory().fromString("id-1"));
	}
}

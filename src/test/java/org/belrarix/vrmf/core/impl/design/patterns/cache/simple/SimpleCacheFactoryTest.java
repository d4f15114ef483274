/*
 * Checks that SimpleCacheFactory keeps one cache per ID. Asking again for "numbers", with or
 * without a location URL or an extra argument, returns the same instance with its entries. A
 * different ID or a different factory gives a new cache, and getCache is expected to throw
 * FactoryException for "numbers".
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache.simple;

import static org.junit.Assert.*;

import org.belrarix.vrmf.core.behaviours.cache.CacheFactory;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;
import org.junit.Test;

public class SimpleCacheFactoryTest {

	@Test
	public void cachesAreKeptByID() throws Exception {
		CacheFactory<SimpleCacheFacade<String, Integer>> factory = new SimpleCacheFactory<>();
		assertTrue(factory.explicitlyManageCacheSingletons());
		SimpleCacheFacade<String, Integer> numbers = factory.createCache("numbers");
		numbers.put("one", 1);
		assertEquals("numbers", numbers.getCacheID());
		assertSame(numbers, factory.createCache(getClass().getResource("/"), "numbers"));
		assertEquals(Integer.valueOf(1), factory.createCache("numbers", null).get("one"));
		assertNotSame(numbers, factory.createCache("others"));
		assertNotSame(numbers, new SimpleCacheFactory<String, Integer>().createCache("numbers"));
		try {
			factory.getCache("numbers");
			fail();
		} catch (FactoryException expected) {
		}
	}
}

/*
 * Drives SimpleCacheFacade through listener events, binding callbacks, the safe and atomic
 * operations, its info snapshot and concurrent atomic updates. Listeners fire only after
 * enableListeners, which the captured output shows by lacking any line for the first put. Values
 * that implement CacheBindingListener are told when they are bound and unbound even while
 * listeners are disabled, and they record this in the shared BINDINGS list.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache.simple;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheBindingListener;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.CacheFacade;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyAlreadyMappedException;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions.KeyIsNotMappedException;
import org.belrarix.vrmf.core.impl.design.patterns.cache.SysOutCacheEventListener;
import org.junit.Test;

public class SimpleCacheFacadeTest {

	/**
	 * Static and shared across tests. Only the first test writes to it, so its expected list holds
	 * only as long as no other test stores Bound values.
	 */
	static final List<String> BINDINGS = new ArrayList<>();

	static class Bound implements CacheBindingListener {
		private static final long serialVersionUID = 1L;

		@Override
		public <K, V> void valueBound(CacheFacade<?, V> cache, K key) {
			BINDINGS.add("bound " + key);
		}

		@Override
		public <K, V> void valueUnbound(CacheFacade<?, V> cache, K key) {
			BINDINGS.add("unbound " + key);
		}
	}

	@Test
	public void listenersAndBindingCallbacks() throws Exception {
		SimpleCacheFacade<String, Object> cache = new SimpleCacheFacade<>("names");
		// This listener prints to System.out, which is redirected below so its messages can be
		// compared. The finally block restores the real stream even if a put throws.
		cache.addCacheListener(new SysOutCacheEventListener<>(cache));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Stored before enableListeners, so no "added" line is printed for it, but its later
			// removal is reported.
			cache.put("silent", "x");
			cache.enableListeners();
			cache.put("k", "v1");
			cache.put("k", "v2");
			cache.remove("silent");
			cache.clear();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(String.join(System.lineSeparator(),
				"Entry added for cache names (Key: k, Value: v1)",
				"Entry updated for cache names (Key: k, Old value: v1, New value: v2)",
				"Entry removed for cache names (Key: silent, Value: x)",
				"Cache cleared for cache names", ""), out.toString());

		Bound first = new Bound();
		cache.disableListeners();
		cache.put("b", first);
		// Replacing the value unbinds the first Bound before binding the new one, and the removal
		// then unbinds the second, which gives four events in that order.
		cache.put("b", new Bound());
		cache.remove("b");
		assertEquals(List.of("bound b", "unbound b", "bound b", "unbound b"), BINDINGS);
	}

	@Test
	public void safeOperationsAndInfo() throws Exception {
		SimpleCacheFacade<String, String> cache = new SimpleCacheFacade<>("safe");
		// safePut accepts a null value and safeGet returns it, because the key is still mapped.
		// safePut rejects a key that is already mapped, and safeGet rejects a key that is not.
		cache.safePut("k", null);
		assertNull(cache.safeGet("k"));
		try {
			cache.safePut("k", "again");
			fail();
		} catch (KeyAlreadyMappedException expected) {
		}
		// The updater receives the current null value, and string concatenation turns it into
		// "null+".
		cache.atomicUpdate("k", "+", (current, updater) -> current + updater);
		assertEquals("null+", cache.get("k"));
		assertEquals("null+", cache.safeRemove("k"));
		try {
			cache.safeGet("k");
			fail();
		} catch (KeyIsNotMappedException expected) {
		}
		cache.addCacheListener(new SysOutCacheEventListener<>(cache));
		assertEquals("safe", cache.getCacheInfo().getCacheID());
		assertEquals(1, cache.getCacheInfo().getNumberOfListeners());
		assertEquals(0, cache.getCacheInfo().getNumberOfEntries());
		cache.put("k", "v");
		assertEquals("v", cache.getCacheInfo().getCacheEntries()[0].getEntry());
	}

	@Test
	public void atomicUpdatesOfOneKeyExcludeEachOther() throws Exception {
		// Four threads each add one 25 times, so the total reaches 100 only if no two updates of
		// "n" read the same old value. The yield inside the update widens the window for such a
		// race.
		SimpleCacheFacade<String, Integer> cache = new SimpleCacheFacade<>("counter");
		cache.put("n", 0);
		List<Thread> threads = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			threads.add(new Thread(() -> {
				for (int i = 0; i < 25; i++) {
					try {
						cache.atomicUpdate("n", 1, (current, step) -> {
							Thread.yield();
							return current + step;
						});
					} catch (KeyIsNotMappedException KINMe) {
						// The checked exception cannot leave Runnable.run, so it is wrapped. A
						// thread that dies this way leaves the total below 100.
						throw new IllegalStateException(KINMe);
					}
				}
			}));
		}
		for (Thread thread : threads) thread.start();
		for (Thread thread : threads) thread.join();
		assertEquals(Integer.valueOf(100), cache.get("n"));
	}
}

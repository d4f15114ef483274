/*
 * Drives an asynchronous invoker-and-manager over two toy providers that upper-case text. One
 * provider answers at once. The other sleeps far past its timeout and throws from its availability
 * check. After setServiceProviders and afterPropertiesSet, the first test reads back the provider
 * order and the available subset, then invokes with a timeout, without one, and with an invalid
 * request. The second test checks that an invoker with no providers starts, and that destroy lets
 * the executor threads created during the test end.
 */
package org.belrarix.vrmf.core.services.invokers.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.belrarix.vrmf.core.services.impl.AbstractAsynchronousService;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;
import org.junit.Test;

public class AsynchronousServiceInvokerTest {

	@SuppressWarnings("serial")
	static class Text implements ServiceRequest, ServiceResponse {
		final String _text;

		Text(String text) {
			_text = text;
		}

		public boolean isValid() {
			return _text != null;
		}
	}

	static class Upper extends AbstractAsynchronousService<Text, Text> {
		Upper(int timeout) {
			super(timeout);
		}

		public Text invoke(Text request) throws Exception {
			return new Text(request._text.toUpperCase());
		}

		/**
		 * Delegates to the timeout overload so a subclass changes the check in one place; Slow
		 * overrides only that overload to make this check throw too.
		 */
		public boolean checkAvailability() {
			return checkAvailability(getServiceTimeout());
		}

		public boolean checkAvailability(int timeout) {
			return true;
		}
	}

	/** Answers too late, and its availability check fails. */
	static class Slow extends Upper {
		Slow() {
			super(50);
		}

		public Text invoke(Text request) throws Exception {
			// Sleeps ten times its 50 ms timeout, so a call bounded by a timeout gets no answer
			// from it.
			Thread.sleep(500);
			return request;
		}

		public boolean checkAvailability(int timeout) {
			throw new IllegalStateException("down");
		}
	}

	static class Invoker extends AbstractAsynchronousServiceInvokerAndManager<Text, Text, Upper> { }

	@Test
	public void invokesAllProvidersAndTracksAvailability() throws Throwable {
		Upper upper = new Upper(100);
		Slow slow = new Slow();
		Invoker invoker = new Invoker();
		invoker.setServiceProviders(new ArrayList<>(Arrays.asList(upper, slow)));
		invoker.afterPropertiesSet();

		// Sorted by timeout; the failed check marks the slow one unavailable
		assertEquals(List.of(slow, upper), invoker.getServiceProviders());
		assertEquals(List.of(upper), invoker.getAvailableServiceProviders());

		// Bounded to 100 ms: Upper answers, Slow is still asleep, so only "ABC" comes back, even
		// though both providers are invoked.
		Collection<Text> answers = invoker.invokeAsynchronously(new Text("abc"), 100);
		assertEquals(1, answers.size());
		assertEquals("ABC", answers.iterator().next()._text);
		// Without a timeout every answer is awaited
		assertEquals(2, invoker.invokeAsynchronously(new Text("abc")).size());

		try {
			// Text(null) fails isValid, which the invoker answers with
			// UnsupportedOperationException.
			invoker.invokeAsynchronously(new Text(null));
			fail("An invalid request is refused");
		} catch (UnsupportedOperationException UOe) {
			// expected
		}
	}

	@Test
	public void startsWithNoProvidersAndEndsItsThreadsAtDestroy() throws Throwable {
		// Snapshot of the live threads, so that only threads started by this test are checked
		// below.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Invoker empty = new Invoker();
		empty.setServiceProviders(new ArrayList<>());
		empty.afterPropertiesSet();
		assertEquals(List.of(), empty.getAvailableServiceProviders());

		Invoker invoker = new Invoker();
		invoker.setServiceProviders(new ArrayList<>(List.of(new Upper(100))));
		invoker.afterPropertiesSet();
		assertEquals(1, invoker.invokeAsynchronously(new Text("abc")).size());

		empty.destroy();
		invoker.destroy();
		// The availability pollers and the worker pools run on the executors' own threads
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// The "pool-" prefix is the name the default executor thread factory gives its
			// threads; each one gets up to 5 s to end after destroy.
			if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}
}

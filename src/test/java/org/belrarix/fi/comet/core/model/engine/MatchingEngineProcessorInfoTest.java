/*
 * Checks that a MatchingEngineProcessorInfo built from a configuration and a status records a
 * process ID of 32 lowercase hex digits, the executor's IP and name and the current thread name,
 * and keeps the given configuration instance. It then checks that setting a configuration stores a
 * copy, and that a null one is rejected with the earlier value kept.
 */
package org.belrarix.fi.comet.core.model.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.belrarix.fi.comet.core.model.matchlets.MatchletConfiguration;
import org.junit.Test;

public class MatchingEngineProcessorInfoTest {
	@Test
	public void runInfoHasAnMD5ProcessIdAndKeepsACopyOfItsConfiguration() {
		MatchingEngineProcessConfiguration configuration = new MatchingEngineProcessConfiguration();
		configuration.getMatchletsConfiguration().add(MatchletConfiguration.configure("NameMatchlet").withTrue("isCutoff"));

		MatchingEngineProcessorInfo<MatchingEngineProcessConfiguration> info = new MatchingEngineProcessorInfo<MatchingEngineProcessConfiguration>(configuration, MatchingEngineProcessStatus.RUNNING);
		// The ID is passed as the message, so a failed pattern check shows the actual value.
		assertTrue(info.getProcessID(), info.getProcessID().matches("[0-9a-f]{32}"));
		assertNotNull(info.getProcessExecutorIP());
		assertNotNull(info.getProcessExecutorName());
		// The thread name is taken from the thread that builds the info, here the test thread.
		assertEquals(Thread.currentThread().getName(), info.getProcessExecutorThreadName());
		assertSame(configuration, info.getConfiguration());
		assertEquals(MatchingEngineProcessStatus.RUNNING, info.getStatus());

		// Unlike the constructor, the setter stores a copy even of the same object, and that copy
		// keeps the matchlet configuration.
		info.setConfiguration(configuration);
		assertNotSame(configuration, info.getConfiguration());
		assertEquals("NameMatchlet", info.getConfiguration().getMatchletsConfiguration().iterator().next().getMatchletName());

		try {
			info.setConfiguration(null);
			fail();
		} catch(IllegalArgumentException e) {
			// The failed setter leaves the earlier configuration in place.
			assertNotNull(info.getConfiguration());
		}
	}
}

/*
 * Runs one fixed sequence of calls through three ProcessTracker implementations while System.out
 * and System.err are captured. The printed text must be exactly one run's output, so only one of
 * the trackers may write to standard output, and the log tracker's lines are looked for in
 * standard error. The finally block restores both streams even if a tracker throws.
 */
package org.belrarix.vrmf.core.impl.process.trackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.belrarix.vrmf.core.behaviours.process.ProcessTracker;
import org.junit.Test;

public class ProcessTrackersTest {

	private static void track(ProcessTracker tracker) {
		tracker.start("load");
		tracker.setStatus("half way");
		tracker.setCompletionStatus(42.5);
		tracker.finish();
	}

	@Test
	public void trackersReportToTheirOutputs() {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), logged = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(logged, true));
		try {
			track(new SysOutProcessTracker());
			track(new NullProcessTracker());
			track(new LogProcessTracker("tracking"));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}

		String n = System.lineSeparator();
		// Completion is reported as 0% before the start line, and finish reports 100% just before
		// Finished.
		assertEquals("Completion: 0.0%" + n + "Started: load" + n + "Status: half way" + n + "Completion: 42.5%" + n
				+ "Completion: 100.0%" + n + "Finished" + n, printed.toString());
		String log = logged.toString();
		assertTrue(log, log.contains("INFO tracking - Started: load") && log.contains("INFO tracking - Completion: 42.5%")
				&& log.contains("INFO tracking - Finished"));
	}
}

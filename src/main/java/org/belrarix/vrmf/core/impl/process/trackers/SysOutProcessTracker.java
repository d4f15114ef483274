/*
 * Process tracker that prints each status, completion percentage, start and finish event as a line
 * on standard output, using the same message texts as the logger-based tracker.
 */
package org.belrarix.vrmf.core.impl.process.trackers;

public class SysOutProcessTracker extends AbstractProcessTracker {

	@Override
	public void setStatus (String status) {
		System.out.println ((new StringBuilder ("Status: ")).append (status).toString ());
	}

	@Override
	public void setCompletionStatus (Double percentage) {
		// A null percentage prints as "Completion: null%".
		System.out.println ((new StringBuilder ("Completion: ")).append (percentage).append ("%").toString ());
	}

	@Override
	protected void doStart () {
		System.out.println ("Started");
	}

	@Override
	protected void doStart (String status) {
		System.out.println ((new StringBuilder ("Started: ")).append (status).toString ());
	}
	
	@Override
	protected void doFinish () {
		System.out.println ("Finished");
	}

	@Override
	protected void doFinish (String status) {
		System.out.println ((new StringBuilder ("Finished: ")).append (status).toString ());
	}
}

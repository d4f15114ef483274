/*
 * Process tracker that writes each status, completion percentage, start and finish event as an
 * info-level message on the logger inherited from LoggingClient, so output follows the logging
 * setup for the category given at construction.
 */
package org.belrarix.vrmf.core.impl.process.trackers;

public class LogProcessTracker extends AbstractProcessTracker {

	public LogProcessTracker (String logCategory) {
		super (logCategory);
	}
	
	public LogProcessTracker (Class<?> clazz) {
		super (clazz);
	}
	
	@Override
	public void setStatus (String status) {
		_log.info ((new StringBuilder ("Status: ")).append (status).toString ());
	}

	@Override
	public void setCompletionStatus (Double percentage) {
		// The percentage is appended as is, so 50.0 gives "Completion: 50.0%".
		_log.info ((new StringBuilder ("Completion: ")).append (percentage).append ("%").toString ());
	}

	@Override
	protected void doStart () {
		_log.info ("Started");
	}

	@Override
	protected void doStart (String status) {
		_log.info ((new StringBuilder ("Started: ")).append (status).toString ());
	}
	
	@Override
	protected void doFinish () {
		_log.info ("Finished");
	}

	@Override
	protected void doFinish (String status) {
		_log.info ((new StringBuilder ("Finished: ")).append (status).toString ());
	}
}

/*
 * Template for process trackers: each public start or finish overload first reports a fixed
 * completion status through setCompletionStatus, then hands off to the matching abstract doStart
 * or doFinish hook that a subclass implements.
 */
package org.belrarix.vrmf.core.impl.process.trackers;

import org.belrarix.vrmf.core.behaviours.process.ProcessTracker;
import org.belrarix.vrmf.core.impl.logging.LoggingClient;

public abstract class AbstractProcessTracker extends LoggingClient implements ProcessTracker {

	public AbstractProcessTracker () {
		super ();
	}
	
	public AbstractProcessTracker (Class<?> logCategoryClass) {
		super (logCategoryClass);
	}
	
	public AbstractProcessTracker (String logCategory) {
		super (logCategory);
	}
	
	/**
	 * Final, so the no-argument start always reports the yet-to-start status before its hook runs;
	 * the status-taking overload can be overridden.
	 */
	@Override
	final public void start () {
		setCompletionStatus (ProcessTracker.COMPLETION_STATUS_YET_TO_START);
		doStart ();
	}
	
	abstract protected void doStart ();

	@Override
	public void start (String status) {
		setCompletionStatus (ProcessTracker.COMPLETION_STATUS_YET_TO_START);
		doStart (status);
	}
	
	abstract protected void doStart (String status);
	
	@Override
	public void finish () {
		setCompletionStatus (ProcessTracker.COMPLETION_STATUS_COMPLETED);
		doFinish ();
	}

	abstract protected void doFinish ();

	@Override
	public void finish (String status) {
		setCompletionStatus (ProcessTracker.COMPLETION_STATUS_COMPLETED);
		doFinish (status);
	}

	abstract protected void doFinish (String status);

}

/*
 * Process tracker that discards everything: each status, completion and start or finish hook is
 * empty, so tracking calls have no visible effect.
 */
package org.belrarix.vrmf.core.impl.process.trackers;

public class NullProcessTracker extends AbstractProcessTracker {

	@Override
	public void setStatus (String status) {
		
	}

	@Override
	public void setCompletionStatus (Double percentage) {
		
	}

	@Override
	protected void doStart () {
	
	}

	@Override
	protected void doStart (String status) {
		
	}
	
	@Override
	protected void doFinish () {
		
	}

	@Override
	protected void doFinish (String status) {

	}
}

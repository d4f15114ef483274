package org.belrarix.vrmf.core.behaviours.process;

/**
 * 
 * The set of behaviours used to update the progress of a process managed by the current context.
 *
 */
public interface ProcessTracker {

	/**
	 * 0.0
	 */
	Double COMPLETION_STATUS_YET_TO_START = 0.0; 
	
	/**
	 * 100.0
	 */
	Double COMPLETION_STATUS_COMPLETED = 100.0;
	
	
	/**
	 * Starts tracking a process
	 */
	void start();
	
	/**
	 * Starts tracking a process with the given name
	 */
	void start(final String processName);
	
	/**
	 * Tries to apply the given {@link String} as the status message of the tracked process
	 */
	void setStatus(final String status);
	
	/**
	 * "Sets" the completion %
	 * 
	 * @param percentage Should be between 0 and 100
	 */
	void setCompletionStatus(final Double percentage);
	
	/**
	 * Marks the tracked process as finished
	 */
	void finish();
	
	/**
	 * Marks the tracked process as finished, with the given completion status
	 */
	void finish(final String completionStatus);
	
}

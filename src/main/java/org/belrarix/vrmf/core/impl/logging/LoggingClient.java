/*
 * Gives each subclass an SLF4J logger named after a category string or class passed in, or else
 * after its own runtime class; setLog can replace it later.
 */
package org.belrarix.vrmf.core.impl.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LoggingClient {

	protected Logger _log;
	
	public LoggingClient () {
		super ();
		_log = LoggerFactory.getLogger (getClass ().getName ());
	}
	
	public LoggingClient (String logCategory) {
		super ();
		// A null category falls back to the runtime subclass name.
		_log = LoggerFactory.getLogger (logCategory == null ? getClass ().getName () : logCategory);
	}

	public LoggingClient (Class<?> logCategoryClass) {
		super ();
		_log = LoggerFactory.getLogger (logCategoryClass == null ? getClass ().getName () : logCategoryClass.getName ());
	}
	
	protected Logger getLog () {
		return _log;
	}
	
	protected void setLog (Logger log) {
		_log = log;
	}
}

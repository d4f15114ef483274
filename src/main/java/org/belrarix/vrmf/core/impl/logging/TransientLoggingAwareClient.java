package org.belrarix.vrmf.core.impl.logging;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.belrarix.vrmf.core.behaviours.logging.TransientLoggingAware;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransientLoggingAwareClient implements TransientLoggingAware {

	private static final long serialVersionUID = 2846668656397353442L;
	
	/**
	 * Transient because loggers are not serialized; readObject rebuilds the field after
	 * deserialization.
	 */
	protected transient Logger _log = reinitializeLog();
	
	private final Logger reinitializeLog () {
		return LoggerFactory.getLogger (getClass ());
	}

	/*
	 *	The transient fields are null so we need to reset the values. 
	 */
	private void readObject (ObjectInputStream ois) throws ClassNotFoundException, IOException {
		
		/*
		 * Natural serialization mechanism
		 */
		ois.defaultReadObject ();
		
		// Must run after defaultReadObject; field initializers do not run on deserialization, so
		// _log would otherwise stay null.
		_log = reinitializeLog();
	}
}

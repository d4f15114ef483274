package org.belrarix.vrmf.core.impl.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for logging clients
 * 
 *      Class provide access to a final {@link Logger} under {@link ImmutableLoggingClient#_log} protected attribute
 *
 */
public abstract class ImmutableLoggingClient {

	/**
     * Logger
     */
	protected final Logger _log = LoggerFactory.getLogger (getClass ());

}

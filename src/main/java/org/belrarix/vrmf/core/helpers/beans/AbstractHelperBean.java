package org.belrarix.vrmf.core.helpers.beans;

import org.belrarix.vrmf.core.impl.logging.TransientLoggingAwareClient;

/**
 * Base class for helper beans to be injected.
 */
public abstract class AbstractHelperBean extends TransientLoggingAwareClient {
	private static final long serialVersionUID = 5867355671835300624L;
}

package org.belrarix.vrmf.core.services.response;

import java.io.Serializable;

/**
 * Declares no methods, so any serializable class qualifies.
 */
public interface ServiceResponse extends Serializable
{
	// No rules enforced (abstract), but then we should tag the response somehow;
}

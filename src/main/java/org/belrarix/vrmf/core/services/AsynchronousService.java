/*
 * Extends the request/response service contract with a timeout, an availability flag, the time of
 * its last check, and two availability checks, one of which takes an explicit timeout.
 */
package org.belrarix.vrmf.core.services;

import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public interface AsynchronousService <REQ extends ServiceRequest, RES extends ServiceResponse> extends Service<REQ, RES> {
	
	public static final int NO_TIMEOUT = 0;

	public int getServiceTimeout();
	
	public boolean isAvailable();
	
	public void setAvailable(boolean available);
	
	public long getLastCheck();
	
	public void setLastCheck(long lastCheck);
	
	public boolean checkAvailability();

	public boolean checkAvailability(int timeout);
	
}

/*
 * Declares the base contract: a service identifier and one invoke call that turns a typed request
 * into a typed response and may throw any exception.
 */
package org.belrarix.vrmf.core.services;

import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public interface Service <REQ extends ServiceRequest, RES extends ServiceResponse>  {

	public String getServiceId();

	public RES invoke(REQ request) throws Exception;
	
}

/*
 * Invoker that also tracks provider availability: one call refreshes every provider's flag,
 * another lists only the available providers. MINIMUM_POLLING_TIME, in mSec, is the floor for the
 * base from which the implementation derives its polling period.
 */
package org.belrarix.vrmf.core.services.invokers;

import java.util.List;

import org.belrarix.vrmf.core.services.AsynchronousService;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public interface AsynchronousServicesInvokerAndManager <REQ extends ServiceRequest, RES extends ServiceResponse, SER extends AsynchronousService<REQ, RES>> extends AsynchronousServicesInvoker<REQ, RES, SER> {

	public static final int MINIMUM_POLLING_TIME = 5000; //mSec.
	
	public void updateAsynchronousServiceProvidersAvailability();
	public List<SER> getAvailableServiceProviders();
	
}

/*
 * Invoker that can also run one request against its providers in parallel and return all their
 * responses as one collection.
 */
package org.belrarix.vrmf.core.services.invokers;

import java.util.Collection;

import org.belrarix.vrmf.core.services.AsynchronousService;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public interface AsynchronousServicesInvoker<REQ extends ServiceRequest, RES extends ServiceResponse, SER extends AsynchronousService<REQ, RES>> extends ServicesInvoker<REQ, RES, SER> {

	/**
	 * AbstractAsynchronousServiceInvoker keeps only positive values and falls back to 10 otherwise.
	 */
	public void setMaxConcurrentRequests(int maxConcurrentRequests);
	public Collection<RES> invokeAsynchronously(REQ request) throws Throwable;
	/**
	 * In AbstractAsynchronousServiceInvoker a timeout of zero or less waits without limit, while a
	 * positive one bounds each wait for the next response, in mSec.
	 */
	public Collection<RES> invokeAsynchronously(REQ request, int timeout) throws Throwable;
}

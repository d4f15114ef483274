/*
 * Calls each injected provider in turn on the caller's thread with the same request and gathers
 * the non-null responses in list order.
 */
package org.belrarix.vrmf.core.services.invokers.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;
import org.belrarix.vrmf.core.services.Service;
import org.belrarix.vrmf.core.services.invokers.ServicesInvoker;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public abstract class AbstractServiceInvoker<REQ extends ServiceRequest, RES extends ServiceResponse, SER extends Service<REQ, RES>> extends ImmutableLoggingClient implements ServicesInvoker<REQ, RES, SER> {
	
	protected List<SER> _providers;
	
	@Override
	@Inject
	public void setServiceProviders(List<SER> providers) {
		_providers = providers;
	}
	
	@Override
	public Collection<RES> invoke(REQ request) throws Throwable {
		
		// A null or invalid request is rejected before any provider is called.
		if(request==null || !request.isValid())
			throw new UnsupportedOperationException(new StringBuilder("Service request ").append(request).append(" is not valid").toString());
		
		Collection<RES> allResults = new ArrayList<RES>();
		// Requires the providers to have been injected. An exception from any provider ends the
		// call and discards the responses gathered so far.
		for(SER provider : _providers) {
			RES results = provider.invoke(request);
			if(results!=null) allResults.add(results);
		}
		return allResults;
	}
	
}

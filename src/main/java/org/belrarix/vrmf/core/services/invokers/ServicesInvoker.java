/*
 * Contract for sending one request to a list of service providers, injected through the setter,
 * and gathering their responses into one collection.
 */
package org.belrarix.vrmf.core.services.invokers;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.belrarix.vrmf.core.services.Service;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public interface ServicesInvoker<REQ extends ServiceRequest, RES extends ServiceResponse, SER extends Service<REQ, RES>> {

	@Inject public void setServiceProviders(List<SER> providers); //Setter injection
	public Collection<RES> invoke(REQ request) throws Throwable; //Specific Service Request +  multiple responses
	public List<SER> getServiceProviders();
	
}

/*
 * Base for services whose id, written as the id XML attribute, is the runtime class's simple name,
 * so two instances of one class share an id unless a subclass overrides getServiceId.
 */
package org.belrarix.vrmf.core.services.impl;

import javax.xml.bind.annotation.XmlAttribute;

import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;
import org.belrarix.vrmf.core.services.Service;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

public abstract class AbstractService<REQ extends ServiceRequest, RES extends ServiceResponse> extends ImmutableLoggingClient implements Service<REQ, RES> {

	@Override
	@XmlAttribute(name="id")
	public String getServiceId() {
		return this.getClass().getSimpleName();
	}
	
}

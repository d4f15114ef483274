/*
 * Holds the state an asynchronous invoker keeps for each provider: a timeout fixed at construction
 * (5000 mSec unless given), plus the availability flag and last check time that a polling manager
 * writes. With field access set to NONE, JAXB maps only the three annotated fields.
 */
package org.belrarix.vrmf.core.services.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.belrarix.vrmf.core.services.AsynchronousService;
import org.belrarix.vrmf.core.services.request.ServiceRequest;
import org.belrarix.vrmf.core.services.response.ServiceResponse;

@XmlRootElement(name="AsynchronousService")
@XmlAccessorType(XmlAccessType.NONE)
public abstract class AbstractAsynchronousService<REQ extends ServiceRequest, RES extends ServiceResponse> extends AbstractService<REQ, RES> implements AsynchronousService<REQ, RES> {
	
	@XmlElement(name="timeout")
	private int _serviceTimeout;
	@XmlElement(name="lastCheck")
	private volatile long _lastCheck;
	@XmlElement(name="available")
	private volatile boolean _isAvailable;
	
	public AbstractAsynchronousService() {
		this(5000);
	}
	
	public AbstractAsynchronousService(int serviceTimeout) {
		_serviceTimeout = serviceTimeout;
	}
	
	@Override
	public final int getServiceTimeout() {
		return _serviceTimeout;
	}

	@Override
	public final boolean isAvailable() {
		return _isAvailable;
	}

	@Override
	public final void setAvailable(boolean isAvailable) {
		_isAvailable = isAvailable;
	}
	
	@Override
	public final long getLastCheck() {
		return _lastCheck;
	}

	@Override
	public final void setLastCheck(long lastCheck) {
		_lastCheck = lastCheck;
	}

}

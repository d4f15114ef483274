/*
 * Carries a JAXB-mapped record of which asynchronous services a manager has enabled and which it
 * has disabled, keyed by a manager id. The notify methods append to the current lists with no
 * check for duplicates or for the other list, so a service reported both ways sits in both.
 * Calling clear empties both lists but keeps the manager id.
 */
package org.belrarix.vrmf.core.services;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.belrarix.vrmf.core.services.impl.AbstractAsynchronousService;

@XmlRootElement(name="AsynchronousServiceInfo")
@XmlAccessorType(XmlAccessType.NONE)
public class AsynchronousServiceInfo implements Serializable {
	private static final long serialVersionUID = 4646394043641336816L;
	
	@XmlAttribute(name="managerId")
	private String _managerId;
	
	@XmlElementWrapper(name="enabledServices")
	@XmlElement(name="service")
	private Collection<AbstractAsynchronousService<?, ?>> _enabledServices = new ArrayList<AbstractAsynchronousService<?, ?>>();

	@XmlElementWrapper(name="disabledServices")
	@XmlElement(name="service")
	private Collection<AbstractAsynchronousService<?, ?>> _disabledServices = new ArrayList<AbstractAsynchronousService<?, ?>>();
	
	public final void setManagerId(String managerId) {
		_managerId = managerId;
	}
	
	public final String getManagerId() {
		return _managerId;
	}
	
	public final void clear() {
		_enabledServices.clear();
		_disabledServices.clear();
	}
	
	/**
	 * Returns the live list, so changes made by callers show up in the record.
	 */
	public final Collection<AbstractAsynchronousService<?, ?>> getEnabledServices() {
		return _enabledServices;
	}

	/**
	 * Replaces the collection; later notify calls append to whatever collection was passed in.
	 */
	public final void setEnabledServices(Collection<AbstractAsynchronousService<?, ?>> enabled) {
		_enabledServices = enabled;
	}

	public final Collection<AbstractAsynchronousService<?, ?>> getDisabledServices() {
		return _disabledServices;
	}

	public final void setDisabledServices(Collection<AbstractAsynchronousService<?, ?>> disabled) {
		_disabledServices = disabled;
	}

	public final void notifyServiceIsEnabled(AbstractAsynchronousService<?, ?> service) {
		_enabledServices.add(service);
	}

	public final void notifyServiceIsDisabled(AbstractAsynchronousService<?, ?> service) {
		_disabledServices.add(service);
	}
}

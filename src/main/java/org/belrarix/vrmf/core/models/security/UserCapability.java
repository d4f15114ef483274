/*
 * Value object pairing a capability name with an optional parameter string. Equality and hashing
 * cover both fields, unlike the name-only comparators BasicUser uses for its sets.
 */
package org.belrarix.vrmf.core.models.security;

import java.io.Serializable;

import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

public class UserCapability implements Serializable {
	private static final long serialVersionUID = 9028506326798099373L;
	
	private String _capabilityName;
	private String _capabilityParameters;

	public UserCapability() {}

	public UserCapability(String capabilityName) {
		_capabilityName = capabilityName;
	}

	public UserCapability(String capabilityName, String capabilityParameters) {
		_capabilityName = capabilityName;
		_capabilityParameters = capabilityParameters;
	}

	public String getCapabilityName() {
		return _capabilityName;
	}	
	
	public String getCapabilityParameters() {
		return _capabilityParameters;
	}
	
	public void setCapabilityName(String capabilityName) {
		_capabilityName = capabilityName;
	}
	
	public void setCapabilityParameters(String capabilityParameters) {
		_capabilityParameters = capabilityParameters;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_capabilityName == null) ? 0 : _capabilityName.hashCode());
		result = prime * result + ((_capabilityParameters == null) ? 0 : _capabilityParameters.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Using instanceof lets instances of subclasses compare equal to this class.
		if (!(obj instanceof UserCapability))
			return false;
		UserCapability other = (UserCapability) obj;
		if (_capabilityName == null) {
			if (other._capabilityName != null)
				return false;
		} else if (!_capabilityName.equals(other._capabilityName))
			return false;
		if (_capabilityParameters == null) {
			if (other._capabilityParameters != null)
				return false;
		} else if (!_capabilityParameters.equals(other._capabilityParameters))
			return false;
		return true;
	}

	@Override
	public final String toString() {
		// Renders the name, or "null" when it is unset. The parameters are appended in braces
		// unless StringUtils.isNullOrEmpty reports them null or empty; e.g. ("edit", "id=5") gives
		// "edit { id=5 }".
		return new StringBuilder(String.valueOf(_capabilityName)).append(StringUtils.isNullOrEmpty(_capabilityParameters) ? "" : new StringBuilder(" { ").append(_capabilityParameters).append(" }").toString()).toString();
	}
}

/*
 * Holds a role name and a mutable collection of capabilities, filled by the varargs constructor or
 * replaced whole by the setter.
 */
package org.belrarix.vrmf.core.models.security;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;

import org.belrarix.vrmf.core.extensions.collections.impl.SerializableArrayList;

/**
 * A named role and the capabilities it carries; BasicUser.addRole merges them into the user's own.
 */
public class UserRole implements Serializable {
	private static final long serialVersionUID = -2412530683462981376L;

	private String _role;
	private Collection<UserCapability> _capabilities = new SerializableArrayList<>();

	public UserRole() {}

	public UserRole(String role, UserCapability... capabilities) {
		_role = role;
		// A null varargs array leaves the collection empty instead of reaching Arrays.asList.
		if ( capabilities != null ) {
			_capabilities.addAll(Arrays.asList(capabilities));
		} else {}
	}

	public String getRole() {
		return _role;
	}

	public void setRole(String role) {
		_role = role;
	}

	/**
	 * The live collection is returned, so changes made by callers change this role.
	 */
	public Collection<UserCapability> getCapabilities() {
		return _capabilities;
	}

	public void setCapabilities(Collection<UserCapability> capabilities) {
		_capabilities = capabilities;
	}

	@Override
	public final String toString() {
		// String.valueOf gives "null" for a role with no name instead of throwing.
		return String.valueOf(_role);
	}
}

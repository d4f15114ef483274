/*
 * Holds a user's id plus sets of roles and capabilities, answers role and capability queries, and
 * maps to XML through JAXB. Adding a role also copies that role's capabilities into the user's own
 * set, so capability checks only need to scan that one set. Role and capability queries compare
 * names exactly or as wildcard patterns in either direction through the shared check helper. For
 * example, a stored "admin.*" satisfies a request for "admin.users", and a requested "admin.*" is
 * satisfied by a stored "admin.users".
 */
package org.belrarix.vrmf.core.models.security;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.belrarix.vrmf.core.behaviours.security.User;
import org.belrarix.vrmf.core.extensions.collections.impl.SerializableTreeSet;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.models.data.GenericData;

public class BasicUser extends GenericData implements User {
	private static final long serialVersionUID = 4604614209712279587L;
	
	/**
	 * Orders capabilities by name alone, so parameters play no part in the comparison; a null name
	 * on either side throws NullPointerException.
	 */
	private static final class UserCapabilityComparator implements Comparator<UserCapability>, Serializable {
		private static final long serialVersionUID = 2999586710288981653L;

		@Override
		public int compare(UserCapability o1, UserCapability o2) {
			return o1.getCapabilityName().compareTo(o2.getCapabilityName());
		}
	}
	
	/**
	 * Orders roles by role name alone; a null name on either side throws NullPointerException.
	 */
	private static final class UserRoleComparator implements Comparator<UserRole>, Serializable {
		private static final long serialVersionUID = 3977840366677543533L;

		@Override
		public int compare(UserRole o1, UserRole o2) {
			return o1.getRole().compareTo(o2.getRole());
		}
	}
	
	@XmlElement(name="id")
	private String _id = null;

	@XmlElementWrapper(name="roles")
	@XmlElement(name="role")
	private Set<UserRole> _roles = new SerializableTreeSet<>(new UserRoleComparator());

	@XmlElementWrapper(name="capabilities")
	@XmlElement(name="capability")
	private Set<UserCapability> _capabilities = new SerializableTreeSet<>(new UserCapabilityComparator());
	
	public BasicUser() {}
	
	public BasicUser(String id) {
		_id = id;
	}
	
	/**
	 * Roles go through addRoles, which also pulls in each role's capabilities. Capabilities are
	 * added directly with addAll, so null elements in that collection are not skipped the way
	 * addCapability skips them.
	 */
	public BasicUser(String id, Collection<UserRole> roles, Collection<UserCapability> capabilities) {
		_id = id;
		if ( roles != null ) {
			addRoles(roles);
		} else {}
		if ( capabilities != null ) {
			_capabilities.addAll(capabilities);
		} else {}
	}
	
	// With modifiers
	@Override
	public final String getId() {
		return _id;
	}
	public final void setId(String id) {
		_id = id;
	}
	/**
	 * Null is ignored. Besides storing the role, this merges the role's capabilities into the
	 * user's own set, which is the set the capability queries scan.
	 */
	public final void addRole(UserRole role) {
		if ( role != null) {
			_roles.add(role);
			addCapabilities(role.getCapabilities());
		} else {}
	}
	public final void addRoles(UserRole... roles) {
		if ( roles != null ) {
			for ( UserRole role : roles ) {
				addRole(role);
			}
		} else {}
	}
	public final void addRoles(Collection<UserRole> roles) {
		if ( roles != null ) {
			// Converts to an array so that each element passes through addRole and its null check.
			addRoles(roles.toArray(new UserRole[roles.size()]));
		} else {}
	}
	public final void addCapability(UserCapability capability) {
		if ( capability != null ) {
			_capabilities.add(capability);
		} else {}
	}
	public final void addCapabilities(UserCapability... capabilities) {
		if ( capabilities != null ) {
			for ( UserCapability capability : capabilities ) { 
				addCapability(capability);
			}
		} else {}
	}
	public final void addCapabilities(Collection<UserCapability> capabilities) {
		if ( capabilities != null ) {
			addCapabilities(capabilities.toArray(new UserCapability[capabilities.size()]));
		} else {}
	}

	/**
	 * Returns the live set, not a copy, so changes made by callers affect this user's later
	 * checks.
	 */
	@Override
	public Set<UserRole> getRoles() {
		return _roles;
	}

	/**
	 * Replaces the set outright; the capabilities of the new roles are not merged into the
	 * capability set.
	 */
	public void setRoles(Set<UserRole> roles) {
		this._roles = roles;
	}

	@Override
	public Set<UserCapability> getCapabilities() {
		return _capabilities;
	}

	public void setCapabilities(Set<UserCapability> capabilities) {
		this._capabilities = capabilities;
	}
	
	// With behaviours
	@Override
	public final boolean is(String... roles) {
		// A user with no roles fails every check, even when no role names are requested. A user
		// with roles passes a request that names none.
		boolean is = _roles.size() > 0 ? true : false;  
		if (is ) {
			for (String role : roles) {
				boolean currentIs = false;
				for (UserRole userRole : _roles) {
					// A requested name matches on equality, or when either name read as a wildcard
					// matches the other; e.g. a stored "staff.?" becomes the regex "staff\..",
					// which matches a requested "staff.a".
					currentIs |= (userRole.getRole().equals(role) || check(userRole.getRole(), role) || check(role, userRole.getRole()));
					if ( currentIs ) {
						break;
					} else {}
				}
				is &= currentIs;
				if ( !is ) {
					break;
				} else {}
			}
		} else {}
		return is;
	}
	
	@Override
	public final boolean is(UserRole... roles) {
		// Reduces each role to its name and reuses the string check, so a null element throws
		// NullPointerException.
		String[] rolesArray = new String[roles.length];
		int counter = 0;
		for ( UserRole role : roles ) {
			rolesArray[counter++] = role.getRole(); 
		}
		return is(rolesArray);
	}

	@Override
	public final boolean can(String... capabilities) {
		// Starts true, so an empty request succeeds even for a user with no capabilities;
		// otherwise each name must pass lazyCan.
		boolean can = true;
		for (String capability : capabilities) {
			can &= lazyCan(capability);
			if (!can) {
				break; 
			} else {}
		}
		return can;
	}
	
	@Override
	public final boolean can(UserCapability... capabilities) {
		String[] capabilitiesArray = new String[capabilities.length];
		int counter = 0;
		for ( UserCapability capability : capabilities ) {
			capabilitiesArray[counter++] = capability.getCapabilityName(); 
		}
		return can(capabilitiesArray);
	}
	
	@Override
	public final UserCapability getCapability(String capabilityID) {
		// The assertion runs only when assertions are enabled; without it, a null id throws
		// NullPointerException at equals below once there is a capability to scan.
		assert StringUtils.isNotNullAndNonEmpty(capabilityID);
		UserCapability result = null;
		if ( _capabilities != null && !_capabilities.isEmpty() ) {
			// Returns the first capability, in the set's iteration order, whose name equals the id
			// exactly, or null if none does.
			for ( UserCapability current : _capabilities ) {
				if ( capabilityID.equals(current.getCapabilityName()) ) {
					result = current;
					break;
				} else {}
			}
		} else {}
		return result;
	}
	
	@Override
	public final UserCapability getCapability(UserCapability capability) {
		assert capability != null && StringUtils.isNotNullAndNonEmpty(capability.getCapabilityName());
		return getCapability(capability.getCapabilityName());
	}
	
	@Override
	public final Collection<UserCapability> getCapabilities(String capabilityPattern) {
		assert StringUtils.isNotNullAndNonEmpty(capabilityPattern);
		// Gathers every capability where the name and the pattern match as wildcards in either
		// direction, into a new set that is separate from the user's.
		Collection<UserCapability> result = new HashSet<>();
		if ( _capabilities != null && !_capabilities.isEmpty() ) {
			for ( UserCapability current : _capabilities ) {
				if ( check(capabilityPattern, current.getCapabilityName()) || check(current.getCapabilityName(), capabilityPattern) ) {
					result.add(current);
				} else {}
			}
		} else {}
		return result;
	}
	
	private boolean lazyCan(String capability) {
		boolean can = false;
		// An empty set gives false; otherwise the loop stops at the first capability that matches
		// in either wildcard direction.
		if (_capabilities.size() > 0 ) {
			Iterator<UserCapability> iterator = _capabilities.iterator();
			while (iterator.hasNext()) {
				UserCapability userCapability = iterator.next();
				can |= check(capability, userCapability.getCapabilityName()) || check(userCapability.getCapabilityName(), capability); 
				if (can) {
					break;
				} else {}
			}
		} else {}
		return can;
	}
	
	// Treats 'wildcard' as a wildcard expression ('?' = any char, '*' = any sequence) and matches 'text' against it
	private boolean check(String text, String wildcard) {
		// Example: wildcard "vessels.*" becomes the regex "vessels\..*", which matches text
		// "vessels.edit".
		return Pattern.matches(wildcard.replaceAll("\\.", "\\\\.").replaceAll("\\?", ".").replaceAll("\\*", ".*"), text);
	}

	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Combines the parent's hash with the three fields that equals below compares.
		int result = super.hashCode();
		result = prime * result + ((_capabilities == null) ? 0 : _capabilities.hashCode());
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		result = prime * result + ((_roles == null) ? 0 : _roles.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Comparing exact classes means an instance of a subclass never equals a BasicUser.
		if (getClass() != obj.getClass())
			return false;
		BasicUser other = (BasicUser) obj;
		if (_capabilities == null) {
			if (other._capabilities != null)
				return false;
		} else if (!_capabilities.equals(other._capabilities))
			return false;
		if (_id == null) {
			if (other._id != null)
				return false;
		} else if (!_id.equals(other._id))
			return false;
		if (_roles == null) {
			if (other._roles != null)
				return false;
		} else if (!_roles.equals(other._roles))
			return false;
		return true;
	}
}

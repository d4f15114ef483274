package org.belrarix.vrmf.core.behaviours.security;

import java.io.Serializable;
import java.util.Collection;

import org.belrarix.vrmf.core.models.security.UserCapability;
import org.belrarix.vrmf.core.models.security.UserRole;

/**
 * The user contract
 * 
 */
public interface User extends Serializable {

	/**
	 * Getter for the (``unique in his user repo``) user name
	 */
	String getId();
	
	/**
	 * Verifies if this user is the same as any of the provided user names.
	 * 
	 * When multiple user names are provided, they have to be associated to this user by the 
	 * "OR" logical operand.
	 *  
	 * @param comparedUsersNames The list of {@link User} identifiers.
	 */
	boolean is(String ... comparedUsersNames);
	
	
	/**
	 * Verifies if this user has at least one of the passed roles
	 */
	boolean is(UserRole ... roles);
	
	/**
	 * Verifies if this user possess at least one of the given capabilities.<br>
	 * We use strings to identify the capabilities
	 */
	boolean can(String ... capabilities);
	
	/**
	 * Verifies if this user possess at least one of the given capabilities
	 */
	boolean can(UserCapability ... capabilities);
	
	/**
	 * List all the roles of this {@link User}
	 */
	Collection<UserRole> getRoles();
	
	/**
	 * List all the abilities of this {@link User}
	 */
	Collection<UserCapability> getCapabilities();
	
	/**
	 * Returns the ability that has the same identifier of the parameter that is passed
	 */
	public UserCapability getCapability(final String identifier);
	
	/**
	 * Returns the ability that has the same identifier of the parameter that is passed
	 */
	public UserCapability getCapability(final UserCapability comparedAbility);
	
	/**
	 * List the abilities of this {@link User} for the given domain
	 */
	Collection<UserCapability> getCapabilities(final String domain);
	
}

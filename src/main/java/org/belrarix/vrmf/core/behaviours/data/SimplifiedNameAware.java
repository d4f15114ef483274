/*
 * Extends the name contract with a second, simplified name string, also readable and writable.
 */
package org.belrarix.vrmf.core.behaviours.data;

public interface SimplifiedNameAware
extends
	NameAware {
		
	public String getSimplifiedName();
	public void setSimplifiedName( String simplifiedName );
}

package org.belrarix.vrmf.core.behaviours.design.patterns.factory;

import javax.jws.WebMethod;

/**
 * High level behaviour required to make the {@link Factory} able to communicate a certain object it just created
 *
 */
public interface FactoryProvidedListenerObject extends FactoryProvidedObject {

	/**
	 * This method is invoked by the {@link Factory} right after creating a new Object.
	 * The implementers of this method can take some related action in that moment.
	 * 
	 * @param factory The {@link Factory} that just created this instance
	 */
	@WebMethod(exclude=true)
	public void notifyCreation(final Factory<? extends FactoryProvidedObject> factory);

}

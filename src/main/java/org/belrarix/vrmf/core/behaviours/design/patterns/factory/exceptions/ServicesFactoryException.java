/*
 * Signals a failure in the services factory. Each constructor only hands its message and/or cause
 * up to FactoryException.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions;

/**
 * 
 * Exceptions thrown by the services factory
 *
 */
public class ServicesFactoryException extends FactoryException {
	
	private static final long serialVersionUID = 2423595795383909734L;
	
	public ServicesFactoryException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public ServicesFactoryException(Throwable cause) {
		super(cause);
	}
	
	public ServicesFactoryException(String message) {
		super(message);
	}
	
}

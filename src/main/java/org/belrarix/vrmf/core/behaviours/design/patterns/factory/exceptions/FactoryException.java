/*
 * Checked exception thrown by the CacheFactory methods; each constructor hands a message, a cause
 * or both straight to Exception.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions;

/**
 * Base of the exceptions thrown by factories
 */
public class FactoryException extends Exception {

	private static final long serialVersionUID = 4102862163545203771L;

	public FactoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public FactoryException(String message) {
		super(message);
	}

	public FactoryException(Throwable cause) {
		super(cause);
	}
}

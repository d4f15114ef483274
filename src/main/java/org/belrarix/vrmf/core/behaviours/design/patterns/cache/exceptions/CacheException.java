/*
 * Checked exception for cache operations; each of its three constructors passes a message, a cause
 * or both straight to Exception.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions;

/**
 * Base of the exceptions thrown by cache operations
 */
public class CacheException extends Exception {

	private static final long serialVersionUID = -1856205307364127553L;

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}

	public CacheException(String message) {
		super(message);
	}

	public CacheException(Throwable cause) {
		super(cause);
	}
}

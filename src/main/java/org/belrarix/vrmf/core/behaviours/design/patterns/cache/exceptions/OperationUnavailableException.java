package org.belrarix.vrmf.core.behaviours.design.patterns.cache.exceptions;

/**
 * When we issue certain operation on the Cache, some of those operations may be unavailable, due to implementation
 * details. This {@link CacheException} will notify the developer whenever business logic invokes an unavailable operation
 *  
 */
public final class OperationUnavailableException extends CacheException {

	private static final long serialVersionUID = -2503424393673421331L;
	
	
	/**
	 * Message and cause are passed to CacheException unchanged; nothing is added here.
	 */
	public OperationUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public OperationUnavailableException(String message) {
		super(message);
	}
	
	public OperationUnavailableException(Throwable cause) {
		super(cause);
	}
	
}

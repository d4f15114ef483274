package org.belrarix.fi.comet.core.patterns.handlers.id.exceptions;

/**
 * <br><b>Class</b> <code>IdentifierException.java</code>
 * 
 * Super class of the exceptions thrown while retrieving identifiers
 * 
 */
public class IdentifierException extends Exception {
	/**
	 * Overriding serialVersionUID
	 * 
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = -2155780640151357196L;

	public IdentifierException() {
		super();
	}

	public IdentifierException(String message, Throwable cause) {
		super(message, cause);
	}

	public IdentifierException(String message) {
		super(message);
	}

	public IdentifierException(Throwable cause) {
		super(cause);
	}
}

package org.belrarix.fi.comet.core.patterns.handlers.id.exceptions;

/**
 * <br>[COMET code]
 * <b><code>NoNamedIdentifierException.java</code></b>
 * 
 */
public class NoNamedIdentifierException extends IdentifierException {
	/**
	 * Overriding serialVersionUID
	 * 
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 461833166714404070L;
	
	/**
	 * Class constructor
	 *
	 */
	public NoNamedIdentifierException() {
		// The constructors only forward to IdentifierException; the type alone tells callers which
		// case failed.
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 * @param cause
	 */
	public NoNamedIdentifierException(String message, Throwable cause) {
		// Pass the cause when wrapping a lower-level failure so that its stack trace stays
		// attached.
		super(message, cause);
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 */
	public NoNamedIdentifierException(String message) {
		super(message);
	}

	/**
	 * Class constructor
	 *
	 * @param cause
	 */
	public NoNamedIdentifierException(Throwable cause) {
		super(cause);
	}
}

package org.belrarix.fi.comet.core.patterns.handlers.id.exceptions;

/**
 * <br>[COMET code]
 * <b><code>MultipleNamedIdentifiersException.java</code></b>
 * 
 */
public class MultipleNamedIdentifiersException extends IdentifierException {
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
	public MultipleNamedIdentifiersException() {
		// The constructors only forward to IdentifierException, so it can be caught together with
		// the other identifier errors.
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 * @param cause
	 */
	public MultipleNamedIdentifiersException(String message, Throwable cause) {
		// Pass the cause when wrapping a lower-level failure so that its stack trace stays
		// attached.
		super(message, cause);
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 */
	public MultipleNamedIdentifiersException(String message) {
		super(message);
	}

	/**
	 * Class constructor
	 *
	 * @param cause
	 */
	public MultipleNamedIdentifiersException(Throwable cause) {
		super(cause);
	}
}

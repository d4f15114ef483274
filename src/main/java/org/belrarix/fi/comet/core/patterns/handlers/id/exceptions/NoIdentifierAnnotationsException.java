package org.belrarix.fi.comet.core.patterns.handlers.id.exceptions;

/**
 * <br><b>Class</b> <code>NoIdentifierAnnotationsException.java</code>
 * 
 * Thrown whenever an entity member involved in ID retrieval is not annotated
 * 
 */
public class NoIdentifierAnnotationsException extends IdentifierException {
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
	public NoIdentifierAnnotationsException() {
		// The constructors only forward their arguments, so this behaves as any
		// IdentifierException apart from its type.
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 * @param cause
	 */
	public NoIdentifierAnnotationsException(String message, Throwable cause) {
		// Pass the cause when wrapping a lower-level failure so that its stack trace stays
		// attached.
		super(message, cause);
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 */
	public NoIdentifierAnnotationsException(String message) {
		super(message);
	}

	/**
	 * Class constructor
	 *
	 * @param cause
	 */
	public NoIdentifierAnnotationsException(Throwable cause) {
		super(cause);
	}
}

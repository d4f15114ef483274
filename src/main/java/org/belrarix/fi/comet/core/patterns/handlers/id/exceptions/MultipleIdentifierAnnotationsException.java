package org.belrarix.fi.comet.core.patterns.handlers.id.exceptions;

/**
 * <br><b>Class</b> <code>MultipleIdentifierAnnotationsException.java</code>
 * 
 * Thrown whenever an class member involved in ID annotation retrieval is over-annotated (i.e. declares more than allowed ID annotations)
 * 
 */
public class MultipleIdentifierAnnotationsException extends IdentifierException {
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
	public MultipleIdentifierAnnotationsException() {
		// The constructors only pass their arguments on, so message and cause behave as in
		// IdentifierException.
		super();
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 * @param cause
	 */
	public MultipleIdentifierAnnotationsException(String message, Throwable cause) {
		// Pass the cause when wrapping a lower-level failure so that its stack trace stays
		// attached.
		super(message, cause);
	}

	/**
	 * Class constructor
	 *
	 * @param message
	 */
	public MultipleIdentifierAnnotationsException(String message) {
		super(message);
	}

	/**
	 * Class constructor
	 *
	 * @param cause
	 */
	public MultipleIdentifierAnnotationsException(Throwable cause) {
		super(cause);
	}
}

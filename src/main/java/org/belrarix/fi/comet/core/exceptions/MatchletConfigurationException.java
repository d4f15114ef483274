package org.belrarix.fi.comet.core.exceptions;

/**
 * Thrown when a {@link Matchlet} configuration does not match the expected parameters or holds invalid values
 */
public class MatchletConfigurationException extends Exception {
	/** The serial version UID */
	private static final long serialVersionUID = 5318907473950290215L;

	public MatchletConfigurationException(String message) {
		super(message);
	}

	public MatchletConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}

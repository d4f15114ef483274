/*
 * An unchecked exception built like WrappedException: a cause-taking constructor passes its
 * message and cause through ErrorManagementUtils.appendCommonThrowableReportPart, with null text
 * when only a cause is given. The message-only constructor stores the text unchanged.
 */
package org.belrarix.vrmf.core.extensions.exceptions;

import org.belrarix.vrmf.core.helpers.singletons.lang.ErrorManagementUtils;

public class WrappedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -7834150058755890689L;

	public WrappedRuntimeException(final String message) {
		super(message);
	}
	
	public WrappedRuntimeException(final Throwable cause) {
		this(null, cause);
	}

	public WrappedRuntimeException(final String message, final Throwable cause) {
		super(ErrorManagementUtils.appendCommonThrowableReportPart(message, cause), cause);
	}

	protected void setDetailMessage(String detailMessage) {
		ErrorManagementUtils.setDetailMessage(this, detailMessage);
	}

}

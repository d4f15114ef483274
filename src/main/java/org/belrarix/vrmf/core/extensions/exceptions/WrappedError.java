/*
 * An unchecked Error whose constructors pass the message and cause straight to Error, plus a
 * protected hook that hands a new detail message for this error to
 * ErrorManagementUtils.setDetailMessage.
 */
package org.belrarix.vrmf.core.extensions.exceptions;

import org.belrarix.vrmf.core.helpers.singletons.lang.ErrorManagementUtils;

public class WrappedError extends Error {

	private static final long serialVersionUID = -7314324725746613575L;

	public WrappedError() {
		super();
	}

	public WrappedError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WrappedError(Throwable throwable) {
		super(throwable);
	}

	public WrappedError(String detailMessage) {
		super(detailMessage);
	}

	protected void setDetailMessage(String detailMessage) {
		ErrorManagementUtils.setDetailMessage(this, detailMessage);
	}

}

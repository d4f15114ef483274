/*
 * A checked exception whose cause-taking constructors build the message by passing the text and
 * cause to ErrorManagementUtils.appendCommonThrowableReportPart, with the cause-only one using
 * null text. The message-only constructor keeps the text as given, and subclasses can pass a new
 * detail message to ErrorManagementUtils.
 */
package org.belrarix.vrmf.core.extensions.exceptions;

import org.belrarix.vrmf.core.helpers.singletons.lang.ErrorManagementUtils;

public class WrappedException extends Exception {

	private static final long serialVersionUID = 1074287046089818752L;

	public WrappedException(final String detailMessage, final Throwable cause) {
		super(ErrorManagementUtils.appendCommonThrowableReportPart(detailMessage, cause), cause);
	}

	public WrappedException(final Throwable cause) {
		this(null, cause);
	}

	public WrappedException(final String detailMessage) {
		super(detailMessage);
	}

	protected void setDetailMessage(String detailMessage) {
		ErrorManagementUtils.setDetailMessage(this, detailMessage);
	}

}

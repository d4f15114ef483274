/*
 * Checks error report formatting, which appends the throwable's class and message in brackets. It
 * also checks the stack-based lookup of the calling frame, whose text is then split into class,
 * method, file and line.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.belrarix.vrmf.core.extensions.exceptions.WrappedException;
import org.junit.Test;

public class ErrorManagementUtilsTest {

	@Test
	public void reportsAndWrappedExceptions() {
		IOException disk = new IOException("disk");
		assertEquals("Load failed [ Unexpected java.io.IOException caught. Reason: disk ]",
				ErrorManagementUtils.appendCommonThrowableReportPart("Load failed", disk));
		// With no throwable, the message is returned unchanged.
		assertEquals("Load failed", ErrorManagementUtils.appendCommonThrowableReportPart("Load failed", null));

		WrappedException wrapped = new WrappedException(new RuntimeException(disk));
		// The reason shown is disk, not the RuntimeException's own message, which would embed the
		// cause's class name.
		assertEquals("[ Unexpected java.lang.RuntimeException caught. Reason: disk ]", wrapped.getMessage());
		assertEquals("java.io.IOException: disk", ErrorManagementUtils.serializeAndSplitStackTrace(disk)[0].trim());
	}

	@Test
	public void findsAndParsesTheInvoker() {
		// findDirectInvoker returns the frame of the method that called it, here this test method.
		String invoker = ErrorManagementUtils.findDirectInvoker();
		assertTrue(invoker, invoker.startsWith(getClass().getName() + ".findsAndParsesTheInvoker("));
		assertEquals(getClass().getName(), ErrorManagementUtils.getInvokerFullyQualifiedClass(invoker));
		assertEquals("ErrorManagementUtilsTest", ErrorManagementUtils.getInvokerClass(invoker));
		assertEquals("findsAndParsesTheInvoker", ErrorManagementUtils.getInvokerMethod(invoker));
		assertEquals("ErrorManagementUtilsTest.java", ErrorManagementUtils.getInvokerClassFile(invoker));
		assertTrue(ErrorManagementUtils.getInvokerLine(invoker).matches("\\d+"));
		// A frame without a file name falls back to the UNKNOWN_INVOKER_CLASS_FILE marker.
		assertEquals(ErrorManagementUtils.UNKNOWN_INVOKER_CLASS_FILE, ErrorManagementUtils.getInvokerClassFile("a.B.c(Native Method)"));
		assertTrue(invokerOfCallee(), invokerOfCallee().startsWith(getClass().getName() + ".findsAndParsesTheInvoker("));
	}

	private String invokerOfCallee() {
		// findInvoker passes the frame matching the given prefix and returns its caller, so from
		// here it reaches the test method.
		return ErrorManagementUtils.findInvoker("ErrorManagementUtilsTest.invokerOfCallee(");
	}
}

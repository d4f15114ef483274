package org.belrarix.vrmf.core.helpers.singletons.lang;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.slf4j.Logger;

/**
 * Provides serialization and detailmessage utilities for exceptions
 * without messageid
 * 
 *
 */
public final class ErrorManagementUtils extends AbstractHelperSingleton {

	public static final String UNKNOWN_INVOKER = "<UNKNOWN INVOKER>";
	public static final String UNKNOWN_INVOKER_FULLY_QUALIFIED_CLASS = "<UNKNOWN INVOKER FULLY QUALIFIED CLASS>";
	public static final String UNKNOWN_INVOKER_CLASS = "<UNKNOWN INVOKER CLASS>";
	public static final String UNKNOWN_INVOKER_METHOD = "<UNKNOWN INVOKER METHOD>";
	public static final String UNKNOWN_INVOKER_CLASS_FILE = "<UNKNOWN INVOKER CLASS FILE>";
	public static final String UNKNOWN_INVOKER_LINE = "<UNKNOWN INVOKER LINE>";
	
	/**
	 * Passed to findInvoker(int), which returns trace line linesToSkip + 1. Line 0 is the
	 * exception header, 1 is findInvoker and 2 is findDirectInvoker or findParentInvoker. So 2
	 * yields their caller and 3 the caller's caller, and adding a frame between them shifts these
	 * counts.
	 */
	public static final int LINES_TO_SKIP_FOR_DIRECT_INVOKER = 2;
	public static final int LINES_TO_SKIP_FOR_PARENT_INVOKER = 3;

	private ErrorManagementUtils() {
		// do nothing, not instantiable
	}

	private static Logger getCustomLog() {
		return getLogger(ErrorManagementUtils.class);
	}

	/**
 	 * Appends an informative message to the provided message based on the content of the 
	 * Throwable being caught
	 * 
	 * @param message the initial message introducing the Throwable message
	 * @param throwable the Throwable originating the error
	 * @return a String holding the appended message enriched with throwable report
	 */
	public static String appendCommonThrowableReportPart(String message, Throwable throwable) {
		if (throwable == null) {
			return message;
		} else {
			// Only the direct cause's message is used, one level deep. The class name reported is
			// still that of the outer throwable.
			String realMessage = (throwable.getCause() == null ? throwable.getMessage() : throwable.getCause().getMessage());
			String updatedMessage = (message == null ? "" : message);
			// A single space separates non-empty text from the report. For "Load failed" and an
			// IOException the result is "Load failed [ Unexpected java.io.IOException caught.
			// Reason: ... ]".
			updatedMessage += (updatedMessage.length() > 0 && !updatedMessage.endsWith(" ") ? " " : "");
			updatedMessage += "[ Unexpected " + throwable.getClass().getName() + " caught. Reason: " + realMessage + " ]";
			return updatedMessage;
		}
	}
	
	/**
	 * Returns the stacktrace trailing a given Throwable as a string
	 * 
	 * @param throwable the Throwable whose stacktrace is needed
	 * @return the string representation of the given Throwable stackTrace
	 */
	public static String serializeStackTrace(Throwable throwable) {
		assert throwable != null : "Throwable cannot be NULL";
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		return sw.toString();
	}
	
	
	/**
	 * Returns the stacktrace trailing a given Throwable as an array of strings
	 * 
	 * @param throwable the Throwable whose stacktrace is needed
	 * @return the string array representation of the given Throwable stackTrace
	 */
	public static String[] serializeAndSplitStackTrace(Throwable throwable) {
		String serialized = serializeStackTrace(throwable);
		if (serialized != null) {
			// PrintWriter ends lines with the platform line separator, so on CRLF systems each
			// element keeps a trailing carriage return.
			return serialized.split("\\n");
		}
		return null;	
	}

	/**
	 * Performs dynamic stacktrace discovery in order to find the direct 
	 * Invoker of this method
	 * 
	 * @return a String Representation of the Method that invoked this
	 * method
	 */
	public static String findDirectInvoker() {
		return findInvoker(LINES_TO_SKIP_FOR_DIRECT_INVOKER);
	}
	
	/**
	 * Performs dynamic stacktrace discovery in order to find the parent 
	 * Invoker of this method
	 * 
	 * @return a String Representation of the Method that invoked the method
	 * that invoked this method
	 */
	public static String findParentInvoker() {
		return findInvoker(LINES_TO_SKIP_FOR_PARENT_INVOKER);
	}

	/**
	 * Returns the invoking Method String Representation as found out by 
	 * reaching the first line matching given <code>lineStopper</code>
	 * 
	 * @param lineStopper the String to find inside Stacktrace in order to consider
	 * the next line as the Invoker one 
	 * @return the String Representation of Invoking method
	 */
	public static String findInvoker(String lineStopper) {

		assert lineStopper != null : "Line Stopper cannot be NULL";

		BufferedReader br = null;
		try {
			// Thrown only to capture the current call stack as text. Its message is never read.
			throw new RuntimeException("Lo and behold!");
		} catch (Throwable t) {
			try {
				String trace = serializeStackTrace(t);
				br = new BufferedReader(new StringReader(trace));
				
				String currentLine;
				// The header line is tested as well. The line after the first matching one is
				// returned, minus the leading tab and "at " (4 characters).
				while ((currentLine = br.readLine()) != null && currentLine.indexOf(lineStopper) < 0) {
					// do nothing, I just want to position the buffered reader at appropriate line
				}
				if (currentLine != null && (currentLine = br.readLine()) != null) {
					return currentLine.substring(4);
				} else {
					return UNKNOWN_INVOKER;
				}
			} catch (Exception ee) {
				getCustomLog().warn(appendCommonThrowableReportPart("Unable to find invoker by reaching line stopper '" + lineStopper + "'", ee));
				return UNKNOWN_INVOKER;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch(Exception eee) {
						getCustomLog().error(appendCommonThrowableReportPart("Unable to close buffered reader while attempting to find invoker", eee));
					}
				}
			}
		}
	}

	/**
	 * Returns the invoking Method String Representation as found out by 
	 * skipping a given amount of lines
	 * 
	 * @param linesToSkip how many lines 
	 * @return the String Representation of Invoking method
	 */
	public static String findInvoker(int linesToSkip) {

		assert linesToSkip >= 0 : "Lines To Skip should be >= 0";

		BufferedReader br = null;
		try {
			throw new RuntimeException("Lo and behold!");
		} catch (Throwable t) {
			try {
				String trace = serializeStackTrace(t);
				br = new BufferedReader(new StringReader(trace));
				String currentLine = br.readLine();
				int n = 0;
				// Runs linesToSkip + 1 times after the first read, so it stops on trace line
				// linesToSkip + 1. If the trace is shorter, currentLine becomes null and substring
				// throws, and the catch turns that into UNKNOWN_INVOKER.
				while (n++ <= linesToSkip && currentLine != null) {
					currentLine = br.readLine();
				}
				// substring(4) strips the tab and "at " prefix. With 0 the line is returned as it
				// is.
				return (linesToSkip > 0 ? currentLine.substring(4) : currentLine);
			} catch (Exception ee) {
				getCustomLog().warn(appendCommonThrowableReportPart("Unable to find invoker " +
						"by skipping " + linesToSkip + " lines", ee));
				return UNKNOWN_INVOKER;
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch(Exception eee) {
						getCustomLog().error(appendCommonThrowableReportPart("Unable to close buffered reader while attempting to find invoker", eee));
					}
				}
			}
		}
	}

	/**
	 * Parses the provided invocation to return the fullyQualifiedClass
	 *  
	 * @param invocation the invocation whose fullyQualifiedclass is needed
	 * @return the fullyQualifiedclass if possible {@link #UNKNOWN_INVOKER_FULLY_QUALIFIED_CLASS} otherwise
	 */
	public static String getInvokerFullyQualifiedClass(String invocation) {
		try {
			// Invocations look like "com.x.Foo.bar(Foo.java:42)". Splitting on both parentheses
			// gives "com.x.Foo.bar" and "Foo.java:42", and here the result is "com.x.Foo".
			StringTokenizer stk = new StringTokenizer(invocation, "()");
			String invokingMethod = stk.nextToken();
			return invokingMethod.substring(0, invokingMethod.lastIndexOf('.'));
		} catch (Throwable t) {
			getCustomLog().warn(appendCommonThrowableReportPart("Unable to find invoker fully qualified class for invocation '" + invocation + "'", t));
			return UNKNOWN_INVOKER_FULLY_QUALIFIED_CLASS;
		}
	}


	/**
	 * Parses the provided invocation to return the class name
	 *  
	 * @param invocation the invocation whose class is needed
	 * @return the class if possible {@link #UNKNOWN_INVOKER_CLASS} otherwise
	 */
	public static String getInvokerClass(String invocation) {
		try {
			StringTokenizer stk = new StringTokenizer(invocation, "()");
			String invokingMethod = stk.nextToken();
			invokingMethod = invokingMethod.substring(0, invokingMethod.lastIndexOf('.'));
			// From "com.x.Foo.bar" this gives "com.x.Foo" and then "Foo".
			return invokingMethod.substring(invokingMethod.lastIndexOf('.') + 1);
		} catch (Throwable t) {
			getCustomLog().warn(appendCommonThrowableReportPart("Unable to retrieve invoker class from invocation '" + invocation + "'", t));			
			return UNKNOWN_INVOKER_CLASS;
		}
	}


	/**
	 * Parses the provided invocation to return the method name
	 *  
	 * @param invocation the invocation whose method is needed
	 * @return the method if possible {@link #UNKNOWN_INVOKER_METHOD} otherwise
	 */
	public static String getInvokerMethod(String invocation) {
		try {
			StringTokenizer stk = new StringTokenizer(invocation, "()");
			String invokingMethod = stk.nextToken();
			// From "com.x.Foo.bar" this gives "bar".
			return invokingMethod.substring(invokingMethod.lastIndexOf('.') + 1);
		} catch (Throwable t) {
			getCustomLog().warn(appendCommonThrowableReportPart("Unable to retrieve invoker method from invocation '" + invocation + "'", t));			
			return UNKNOWN_INVOKER_METHOD;
		}
	}


	/**
	 * Parses the provided invocation to return the classFile name
	 *  
	 * @param invocation the invocation whose classFile is needed
	 * @return the classFile if possible {@link #UNKNOWN_INVOKER_CLASS_FILE} otherwise
	 */
	public static String getInvokerClassFile(String invocation) {
		try {
			StringTokenizer stk = new StringTokenizer(invocation, "()");
			stk.nextToken();
			String invokingLine = stk.nextToken();
			// From "Foo.java:42" this gives "Foo.java". A frame such as "Native Method" has no
			// colon, so substring throws and the fallback constant is returned.
			return invokingLine.substring(0, invokingLine.lastIndexOf(':'));
		} catch (Throwable t) {
			getCustomLog().warn(appendCommonThrowableReportPart("Unable to retrieve invoker class file from invocation '" + invocation + "'", t));			
			return UNKNOWN_INVOKER_CLASS_FILE;
		}
	}

	/**
	 * Parses the provided invocation to return the line number
	 *  
	 * @param invocation the invocation whose line number is needed
	 * @return the line where invoking method is located or 
	 * {@link #UNKNOWN_INVOKER_LINE} if invocation parsing failed
	 */
	public static String getInvokerLine(String invocation) {
		try {
			StringTokenizer stk = new StringTokenizer(invocation, "()");
			stk.nextToken();
			String invokingLine = stk.nextToken();
			// From "Foo.java:42" this gives "42". With no colon, lastIndexOf yields -1, so the
			// whole token, e.g. "Native Method", is returned.
			return invokingLine.substring(invokingLine.lastIndexOf(':') + 1);
		} catch (Throwable t) {
			getCustomLog().warn(appendCommonThrowableReportPart("Unable to retrieve invoker line from '" + invocation + "'", t));			
			return UNKNOWN_INVOKER_LINE;
		}
	}

	/**
	 * Overwrites the detail message for the given Throwable
	 * 
	 * @param toOverwrite the Throwable whose detail message needs 
	 * to be replaced
	 * @param detailedMessage the detail message to replace
	 */

	public static void setDetailMessage(final Throwable toOverwrite, 
			final String detailedMessage) {
		// Writes Throwable's private field by reflection. Any failure, including denied access, is
		// swallowed and leaves the throwable unchanged.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				try {
					Field detailedMessageField = Throwable.class.getDeclaredField("detailMessage");
					detailedMessageField.setAccessible(true);
					detailedMessageField.set(toOverwrite, detailedMessage);
				} catch (Throwable t) {
					// do nothing
				}
				return null;
			}
		});
	}

	/**
	 * Overwrites the stackTrace for the given Throwable
	 * 
	 * @param toOverwrite the Throwable whose stackTrace needs 
	 * to be replaced
	 * @param stackTrace the stack trace to replace
	 */
	public static void setStackTrace(final Throwable toOverwrite, 
			final StackTraceElement[] stackTrace) {
		// Same reflective write as setDetailMessage, on the stackTrace field. Failures are
		// swallowed, leaving the existing trace in place.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				try {
					Field stackTraceField = Throwable.class.getDeclaredField("stackTrace");
					stackTraceField.setAccessible(true);
					stackTraceField.set(toOverwrite, stackTrace);
				} catch (Throwable t) {
					// do nothing
				}
				return null;
			}
		});
	}
}

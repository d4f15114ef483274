/*
 * Formats a date as text with a SimpleDateFormat pattern.
 */
package org.belrarix.vrmf.core.helpers.singletons.text.date;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;

/**
 * Date formatting helpers
 */
public class DateFormatterUtils extends AbstractHelperSingleton {

	/**
	 * A null date gives null.
	 */
	public static String formatDateWithPattern(Date date, String pattern) {
		// A new SimpleDateFormat on each call shares no formatter between threads; an invalid
		// pattern makes its constructor throw IllegalArgumentException.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}
}

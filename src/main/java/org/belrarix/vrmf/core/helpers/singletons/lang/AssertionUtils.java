package org.belrarix.vrmf.core.helpers.singletons.lang;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.slf4j.helpers.MessageFormatter;

/**
 * Argument checks that always run (unlike the assert keyword). A failed check throws an
 * IllegalArgumentException whose message has its {} placeholders filled from the given arguments.
 */
public class AssertionUtils extends AbstractHelperSingleton {

	public static void $nNull(Object object, String message) {
		$true(object != null, message);
	}

	public static void $nEm(Object[] objects, String message) {
		$true(objects != null && objects.length > 0, message);
	}

	public static void $pos(int value, String message) {
		$true(value > 0, message);
	}

	public static void $true(boolean condition, String message, Object... arguments) {
		if (!condition) {
			throw new IllegalArgumentException(MessageFormatter.arrayFormat(message, arguments).getMessage());
		}
	}
}

package org.belrarix.vrmf.core.helpers.singletons;

import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides protected methods to subclasses in order to get access to
 * standard slf4j Loggers
 * 
 *
 */
public class AbstractHelperSingleton {

	protected static Logger getLogger(Class<?> clazz) {
		return LoggerFactory.getLogger(clazz.getName());
	}

	protected static Logger getLogger(String category) {
		return LoggerFactory.getLogger(category);
	}

	protected static Logger getLogger() {
		// Falls back to this class's logger when the invoker class cannot be found. Throwable is
		// caught, so even errors from the lookup are absorbed here.
		try {
			return getLogger(ClassUtils.getInvokerClass());
		} catch (Throwable t) {
			return getLogger(AbstractHelperSingleton.class);
		}
	}
}

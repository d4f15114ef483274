/*
 * Filter that keeps every field, null included, and is reached through one shared instance.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.AbstractFieldFilter;

public class AllFieldsFilter extends AbstractFieldFilter {
	private static final AllFieldsFilter SINGLETON = new AllFieldsFilter();

	/**
	 * Ignores its argument, so it accepts any field.
	 */
	@Override
	public boolean include(Field field) {
		return true;
	}
	
	public static AllFieldsFilter instance() {
		return SINGLETON;
	}

}

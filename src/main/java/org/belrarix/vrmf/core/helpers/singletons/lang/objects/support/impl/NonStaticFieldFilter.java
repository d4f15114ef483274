/*
 * Keeps fields without the static modifier and rejects null; the other non-static filters call
 * this check first.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.AbstractFieldFilter;

public class NonStaticFieldFilter extends AbstractFieldFilter {
	private static final NonStaticFieldFilter SINGLETON = new NonStaticFieldFilter();

	@Override
	public boolean include(Field field) {
		// Null fields fail, so subclasses can read the field once this passes.
		if (field != null && !Modifier.isStatic(field.getModifiers()))
			return true;
		return false;
	}
	
	public static NonStaticFieldFilter instance() {
		return SINGLETON;
	}

}

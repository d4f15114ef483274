/*
 * Keeps fields that are not final, whatever their static modifier, and rejects null; one shared
 * instance is reached through instance.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.AbstractFieldFilter;

public class NonFinalFieldFilter extends AbstractFieldFilter {
	private static final NonFinalFieldFilter SINGLETON = new NonFinalFieldFilter();

	@Override
	public boolean include(Field field) {
		// Reads only the final bit of the modifiers.
		if (field != null && !Modifier.isFinal(field.getModifiers()))
			return true;
		return false;
	}
	
	public static NonFinalFieldFilter instance() {
		return SINGLETON;
	}

}

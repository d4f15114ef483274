/*
 * Keeps fields that are neither static nor final, sharing one instance typed as itself or as
 * NonStaticFieldFilter.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class NonStaticNonFinalFieldFilter extends NonStaticFieldFilter {
	private static final NonStaticNonFinalFieldFilter SINGLETON = new NonStaticNonFinalFieldFilter();

	@Override
	public boolean include(Field field) {
		// The final check only runs on non-null, non-static fields.
		if (super.include(field) && !Modifier.isFinal(field.getModifiers()))
			return true;
		return false;
	}
	
	public static NonStaticNonFinalFieldFilter typedInstance() {
		return SINGLETON;
	}
	public static NonStaticFieldFilter instance() {
		return NonStaticNonFinalFieldFilter.typedInstance();
	}

}

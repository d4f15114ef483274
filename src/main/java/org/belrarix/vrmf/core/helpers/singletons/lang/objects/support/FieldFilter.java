/*
 * Contract for deciding whether a reflected field is kept or skipped.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support;

import java.lang.reflect.Field;

public interface FieldFilter {
	
	public boolean include(Field field);
}

/*
 * Base for field filters, giving each a toString of its class's canonical name.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support;

public abstract class AbstractFieldFilter implements FieldFilter {
	
	@Override
	public String toString() {
		return getClass().getCanonicalName();
	}

}

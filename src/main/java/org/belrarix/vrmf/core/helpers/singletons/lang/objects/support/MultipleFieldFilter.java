/*
 * Tests a field against a set of FieldFilter instances and passes it only when every one includes
 * it. The array given to the constructor is stored as is and returned by getFieldFilters.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects.support;

import java.lang.reflect.Field;

import org.belrarix.vrmf.core.impl.design.patterns.predicate.BasicPredicate;

public class MultipleFieldFilter extends BasicPredicate<Field> {
	private FieldFilter[] _fieldFilters;

	public MultipleFieldFilter(FieldFilter... fieldFilters) {
		_fieldFilters = fieldFilters;
	}

	public FieldFilter[] getFieldFilters() {
		return _fieldFilters;
	}

	@Override
	public boolean is(Field subject) {
		// Null subjects fail; a null or empty filter set passes every non-null field, and null
		// entries are skipped.
		if (subject == null)
			return false;
		if (_fieldFilters != null && _fieldFilters.length != 0)
			for (FieldFilter filter : _fieldFilters)
				if (filter != null && !filter.include(subject))
					return false;
		return true;
	}

}

/*
 * Holds one difference reported by GenericData.diff: the field name with its value before and
 * after. toString renders it as name : old -> new and prints "null" for any part that is unset,
 * e.g. a field count going from 1 to 2 shows count : 1 -> 2.
 */
package org.belrarix.vrmf.core.models.data.support;

import java.io.Serializable;

public final class FieldDelta implements Serializable {
	private static final long serialVersionUID = -2877814600395398778L;

	private String _field;

	private Object _oldValue;

	private Object _newValue;

	public FieldDelta() {
		super();
	}

	public FieldDelta(String field, Object oldValue, Object newValue) {
		super();
		_field = field;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	public String getField() {
		return _field;
	}

	public void setField(String field) {
		_field = field;
	}

	public Object getOldValue() {
		return _oldValue;
	}

	public void setOldValue(Object oldValue) {
		_oldValue = oldValue;
	}

	public Object getNewValue() {
		return _newValue;
	}

	public void setNewValue(Object newValue) {
		_newValue = newValue;
	}

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(_field)).append(" : ")
				.append(_oldValue)
				.append(" -> ")
				.append(_newValue)
				.toString();
	}
}

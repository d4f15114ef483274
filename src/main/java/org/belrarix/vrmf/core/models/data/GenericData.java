/*
 * Serves as the base data type: it gives identity-based equals and hashCode, hands cloning and
 * text rendering to ObjectsUtils, and computes field-by-field differences between two instances.
 * diff runs a DiffPrivilegedAction through AccessController.doPrivileged. That action reflects
 * over this object's fields, drops those excluded by DoNotSerialize, Skip or NonSerializedFields,
 * and compares the rest against the other object. Each difference becomes a FieldDelta.
 */
package org.belrarix.vrmf.core.models.data;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.behaviours.data.Exportable;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.models.data.annotations.DoNotSerialize;
import org.belrarix.vrmf.core.models.data.annotations.NonSerializedFields;
import org.belrarix.vrmf.core.models.data.annotations.Skip;
import org.belrarix.vrmf.core.models.data.annotations.checkers.SkipFieldChecker;
import org.belrarix.vrmf.core.models.data.support.FieldDelta;

@XmlType(name = "GenericData")
@XmlAccessorType(value = XmlAccessType.FIELD)
@NonSerializedFields(fieldNames = { "batchId", "checksum", "updateDate", "comment" })
public class GenericData implements Cloneable, Exportable {
	private static final long serialVersionUID = -1033873379858985602L;

	static class DiffPrivilegedAction implements PrivilegedExceptionAction<Collection<FieldDelta>> {
		private GenericData _source;

		private GenericData _target;

		public DiffPrivilegedAction(GenericData source, GenericData target) {
			_source = source;
			_target = target;
		}

		@Override
		public Collection<FieldDelta> run() throws Exception {
			Set<String> excludedFieldNames = new HashSet<>();
			if (ClassUtils.isAnnotationPresent(_target.getClass(), NonSerializedFields.class)) {
				excludedFieldNames.addAll(Arrays.asList(ClassUtils.getFirstAnnotationOfType(_target.getClass(),
						NonSerializedFields.class)
						.fieldNames()));
			}
			Collection<FieldDelta> result = new ArrayList<>();
			Collection<Field> fields = ObjectsUtils.listAllFields(_source);
			FieldDelta current = null;
			for (Field field : fields) {
				// A field is compared only if it lacks DoNotSerialize, its Skip checker (if
				// present) returns false, and its name is not excluded; a Skip field with the
				// default checker is always left out.
				if (!field.isAnnotationPresent(DoNotSerialize.class)
						&& (!field.isAnnotationPresent(Skip.class) || !shouldSkip(field.getAnnotation(Skip.class),
								_source))
						&& !excludedFieldNames.contains(field.getName())) {
					field.setAccessible(true);
					if (field.getName()
							.indexOf("$") < 0) {
						current = new FieldDelta();
						current.setField(field.getName());
						// Both null adds nothing; only target set adds a delta with old value left
						// null; only source set adds one with new value null; both set adds one
						// only when equals fails, e.g. "a" versus "b" gives name : a -> b.
						if (field.get(_source) == null && field.get(_target) == null) {
							continue;
						} else if (field.get(_source) == null && field.get(_target) != null) {
							current.setNewValue(field.get(_target));
							result.add(current);
							continue;
						} else if (field.get(_source) != null && field.get(_target) == null) {
							current.setOldValue(field.get(_source));
							current.setNewValue(null);
							result.add(current);
							continue;
						} else if (!field.get(_source)
								.equals(field.get(_target))) {
							current.setOldValue(field.get(_source));
							current.setNewValue(field.get(_target));
							result.add(current);
						}
					}
				}
			}
			return result;
		}

		/**
		 * A checker that cannot be created or that throws counts as not skipping, so the field is
		 * still compared.
		 */
		private boolean shouldSkip(Skip discriminator, GenericData source) {
			try {
				return discriminator.checker()
						.newInstance()
						.check(source);
			} catch (Throwable t) {
				return false;
			}
		}
	}

	// Object identity, so diff compares nested GenericData values by reference.
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return ObjectsUtils.rawClone(this);
	}

	@Override
	public String toString() {
		return ObjectsUtils.toString(1, this);
	}

	public final Collection<FieldDelta> diff(GenericData anotherData) throws Throwable {
		return AccessController.doPrivileged(new DiffPrivilegedAction(this, anotherData));
	}

	public String toSerializedForm() {
		return toString();
	}
}

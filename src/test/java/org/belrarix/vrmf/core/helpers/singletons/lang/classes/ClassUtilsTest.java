/*
 * Uses a small Vessel and Ship hierarchy to check reflective helpers. These find getters by
 * property name, tell getters apart from other methods, search fields and annotations up the
 * hierarchy, and detect an equals override.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.classes;

import static org.junit.Assert.*;

import org.belrarix.vrmf.core.models.data.annotations.Metadata;
import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;
import org.junit.Test;

public class ClassUtilsTest {

	@MetadataFields({ "name" })
	interface Named {
	}

	public static class Vessel implements Named {
		@Metadata
		String _vessel_name;

		public String getVesselname() {
			return _vessel_name;
		}

		public void getNothing() {
		}

		public boolean isActive() {
			return true;
		}

		public String getName(int index) {
			return null;
		}
	}

	public static class Ship extends Vessel {
		public boolean equals(Object other) {
			return false;
		}
	}

	@Test
	public void gettersFieldsAndAnnotations() throws Exception {
		// vessel_name is matched to getVesselname, which is found on the superclass.
		assertEquals(Vessel.class.getMethod("getVesselname"), ClassUtils.getGetter(Ship.class, "vessel_name"));
		assertEquals(Vessel.class.getMethod("isActive"), ClassUtils.getGetter(Vessel.class, "active", Boolean.TYPE));
		// A void return, a parameter, or being declared on Object each rule a method out as a
		// getter.
		assertFalse(ClassUtils.isGetter(Vessel.class.getMethod("getNothing")));
		assertFalse(ClassUtils.isGetter(Vessel.class.getMethod("getName", int.class)));
		assertFalse(ClassUtils.isGetter(Object.class.getMethod("getClass")));

		assertEquals("_vessel_name", ClassUtils.getField(Ship.class, "_vessel_name", true).getName());
		// The boolean decides whether superclasses are searched, and Ship itself declares no
		// _vessel_name.
		assertNull(ClassUtils.getField(Ship.class, "_vessel_name", false));
		// The annotation is reached from Ship through the Named interface of its superclass.
		assertTrue(ClassUtils.isAnnotationPresent(Ship.class, MetadataFields.class));
		assertArrayEquals(new String[] { "name" }, ClassUtils.getFirstAnnotationOfType(Ship.class, MetadataFields.class).value());
		assertTrue(ClassUtils.overridesEquals(Ship.class));
		assertFalse(ClassUtils.overridesEquals(Vessel.class));
		// An array argument yields the package of its component type.
		assertEquals("org.belrarix.vrmf.core.helpers.singletons.lang.classes", ClassUtils.getPackageName(new Vessel[0]));
	}
}

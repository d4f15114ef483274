/*
 * Tests AbstractFactory through an empty subclass that is given a SimpleCacheFactory. Plain
 * classes are created once and then served from the cache, while classes marked @PrototypeMarker
 * are built anew on each call. FactoryProvidedListenerObject instances are told of their creation
 * and add themselves to CREATED. A class without a usable no-argument constructor makes create
 * throw FactoryException.
 */
package org.belrarix.vrmf.core.impl.design.patterns.factory;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.belrarix.vrmf.core.behaviours.design.patterns.factory.Factory;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.FactoryProvidedListenerObject;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.FactoryProvidedObject;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.annotations.PrototypeMarker;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFactory;
import org.junit.Test;

public class AbstractFactoryTest {

	/**
	 * Static and shared by both tests. Only the first test creates Service objects, which is why
	 * it can expect exactly three entries.
	 */
	static final List<Object> CREATED = new ArrayList<>();

	public static class Service implements FactoryProvidedListenerObject {
		@Override
		public void notifyCreation(Factory<? extends FactoryProvidedObject> factory) {
			CREATED.add(this);
		}
	}

	@PrototypeMarker
	public static class Prototype extends Service {
	}

	/**
	 * Its only constructor takes an argument, so the factory cannot build it.
	 */
	static class Unbuildable implements FactoryProvidedObject {
		Unbuildable(int argument) {
		}
	}

	/**
	 * First.Dup and Second.Dup share a simple name. The second test checks that each still gets
	 * its own singleton of the right class.
	 */
	static class First {
		public static class Dup implements FactoryProvidedObject {
		}
	}

	static class Second {
		public static class Dup implements FactoryProvidedObject {
		}
	}

	static class ServicesFactory extends AbstractFactory<FactoryProvidedObject> {
	}

	@Test
	public void singletonsAreCachedAndPrototypesAreNot() throws Exception {
		ServicesFactory factory = new ServicesFactory();
		factory.setCacheFactory(new SimpleCacheFactory<>());
		Service service = factory.create(Service.class);
		assertSame(service, factory.create(Service.class));
		assertNotSame(factory.create(Prototype.class), factory.create(Prototype.class));
		// One singleton Service plus two Prototype instances make three notifications. The second
		// Service request is served from the cache and adds none.
		assertEquals(3, CREATED.size());
		assertSame(service, CREATED.get(0));
		try {
			factory.create(Unbuildable.class);
			fail();
		} catch (FactoryException expected) {
		}
	}

	@Test
	public void sameNamedClassesGetTheirOwnSingletons() throws Exception {
		ServicesFactory factory = new ServicesFactory();
		factory.setCacheFactory(new SimpleCacheFactory<>());
		assertEquals(First.Dup.class, factory.create(First.Dup.class).getClass());
		assertEquals(Second.Dup.class, factory.create(Second.Dup.class).getClass());
	}
}

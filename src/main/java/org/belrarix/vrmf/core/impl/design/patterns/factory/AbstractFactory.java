/*
 * Base factory that builds objects from a class by reflection and decides per class whether to
 * share them. Classes annotated with PrototypeMarker get a fresh instance on every create call.
 * All other classes are kept as singletons in a cache obtained from the injected cache factory,
 * named after the concrete factory's simple class name and keyed by the prototype's class name.
 * Each newly built object receives a creation callback if it implements
 * FactoryProvidedListenerObject; otherwise a warning is logged. setCacheFactory must be called
 * before any non-prototype class is created.
 */
package org.belrarix.vrmf.core.impl.design.patterns.factory;

import java.util.Properties;

import org.belrarix.vrmf.core.behaviours.cache.CacheFactory;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.Factory;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.FactoryProvidedListenerObject;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.FactoryProvidedObject;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.annotations.PrototypeMarker;
import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.impl.design.patterns.cache.simple.SimpleCacheFacade;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

public abstract class AbstractFactory<O extends FactoryProvidedObject> extends ImmutableLoggingClient implements Factory<O> {
	
	private CacheFactory<SimpleCacheFacade<String, O>> _cacheFactory;
	
	public CacheFactory<SimpleCacheFacade<String, O>> getCacheFactory() {
		return _cacheFactory;
	}

	public void setCacheFactory(CacheFactory<SimpleCacheFacade<String, O>> cacheFactory) {
		this._cacheFactory = cacheFactory;
	}

	@Override
	public final <P extends O> P create(Class<P> prototype, Properties parameters) throws FactoryException {
		// Checked only when assertions are enabled; otherwise a null prototype fails on the
		// annotation lookup.
		assert prototype != null : "Prototype cannot be NULL";
		P concrete = null;
		if( prototype.isAnnotationPresent(PrototypeMarker.class) ){
			_log.info("Interface '" + prototype.getSimpleName() + " was marked to be a prototype, hence it gets created each time it is requested to a factory...");
			concrete = doCreate(prototype, parameters);
			notifyCreation(concrete);
		} else {
			String singletonKey = getKeyForPrototype(prototype);
			// The cache is requested again on every call, so sharing depends on the cache factory
			// returning the same cache per ID. For example, a factory class MyFactory asked for
			// com.x.Foo looks up key com.x.Foo in cache MyFactory.
			concrete = (P) _cacheFactory.createCache(getClass().getSimpleName(), parameters).get(singletonKey);
			if( concrete == null ) {
				// On a miss, the object is built, notified and only then stored, so later calls
				// return this instance without notifying again.
				concrete = doCreate(prototype, parameters);
				notifyCreation(concrete);
				_cacheFactory.createCache(getClass().getSimpleName(), parameters).put(singletonKey, concrete);
			}
		}
		return concrete;
	}
	
	@Override
	public final <PROTOTYPE extends O> PROTOTYPE create(Class<PROTOTYPE> prototype) throws FactoryException {
		return create(prototype, new Properties());
	}

	protected <P extends O> P doCreate(Class<P> prototype, Properties parameters) throws FactoryException {
		assert prototype != null : "Prototype cannot be NULL";
		try{
			// Class.newInstance needs an accessible no-argument constructor; any failure is
			// wrapped in a FactoryException naming the prototype.
			return prototype.newInstance();
		} catch(Throwable t) {
			throw new FactoryException("Unable to create concrete instance for prototype " + ClassUtils.getThis(prototype), t);
		}
	}

	private <P extends O> void notifyCreation(P created) {
		if(created instanceof FactoryProvidedListenerObject) {
			((FactoryProvidedListenerObject) created).notifyCreation(this);
		} else {
			_log.warn("Unable to notify creation by factory " + ClassUtils.getThis(this) + " for " + ClassUtils.getThis(created) + ": object doesn't have a 'notifyCreation' method");
		}
	}

	protected <P extends O> String getKeyForPrototype(Class<P> prototype) {
		assert prototype != null : "Prototype cannot be NULL";
		// Uses the fully qualified name, so classes with the same simple name in different
		// packages get distinct singleton entries.
		return prototype.getName();
	}
}

package org.belrarix.vrmf.core.behaviours.design.patterns.factory;

import java.util.Properties;

import org.belrarix.vrmf.core.behaviours.design.patterns.factory.exceptions.FactoryException;

/**
 *
 *	Behaviour to create a {@link FactoryProvidedObject}
 *
 */
public interface Factory<O> {
	
	/**
	 * Creates a new instance of the given Class
	 */
	public <P extends O> P create(final Class<P> clazz) throws FactoryException;
	
	/**
	 * Creates a new instance of the given Class, using the given {@link Properties} 
	 */
	public <P extends O> P create(final Class<P> clazz, final Properties properties) throws FactoryException;
	
}

package org.belrarix.vrmf.core.behaviours.design.patterns.factory;

/**
 * High level Interface to mark an object as being "Factory Provided"
 *
 */
public interface FactoryProvidedObject {}

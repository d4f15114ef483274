package org.belrarix.vrmf.core.behaviours.logging;

import java.io.Serializable;

/**
 * A {@link Serializable} exposes the behaviours to enrich an object with logging capabilities, 
 * yet <code>transient</code>.
 *
 */
public interface TransientLoggingAware extends Serializable {}

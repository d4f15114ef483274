/*
 * Empty base that narrows a cache factory to size-limited facades, inheriting the log prefix,
 * single-argument createCache and doCreateCache hook unchanged.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import org.belrarix.vrmf.core.behaviours.cache.SizeLimitedCacheFactory;
import org.belrarix.vrmf.core.behaviours.design.patterns.cache.SizeLimitedCacheFacade;

public abstract class AbstractSizeLimitedCacheFactory<K, V, F extends SizeLimitedCacheFacade<K, V>> extends AbstractCacheFactory<K, V, F> implements SizeLimitedCacheFactory<F> {
	
}

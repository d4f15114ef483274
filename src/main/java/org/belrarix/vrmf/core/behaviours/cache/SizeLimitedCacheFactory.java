package org.belrarix.vrmf.core.behaviours.cache;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.SizeLimitedCacheFacade;

/**
 * A {@link CacheFactory} of size-limited caches
 */
public interface SizeLimitedCacheFactory<F extends SizeLimitedCacheFacade<?, ?>> extends CacheFactory<F> {

}

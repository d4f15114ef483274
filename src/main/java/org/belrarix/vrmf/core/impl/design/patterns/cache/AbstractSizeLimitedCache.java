/*
 * Empty base that joins the shared AbstractCache behaviour with the size-limited facade contract,
 * adding no members.
 */
package org.belrarix.vrmf.core.impl.design.patterns.cache;

import org.belrarix.vrmf.core.behaviours.design.patterns.cache.SizeLimitedCacheFacade;

public abstract class AbstractSizeLimitedCache<K, V> extends AbstractCache<K, V> implements SizeLimitedCacheFacade<K, V> {
	
	
}

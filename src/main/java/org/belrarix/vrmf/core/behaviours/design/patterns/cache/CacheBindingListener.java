/*
 * Serializable callback pair, each given a cache facade and a key, for a value being bound or
 * unbound; K and V are chosen per call.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

import java.io.Serializable;

public interface CacheBindingListener
extends
	Serializable {
		
	public <K, V> void valueBound(CacheFacade<?, V> cache, K boundKey);
	public <K, V> void valueUnbound(CacheFacade<?, V> cache, K unboundKey);
}

/*
 * Cache facade that also reports a maximum entry count, and may throw
 * UnsupportedOperationException instead.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

public interface SizeLimitedCacheFacade<K, V> 
extends CacheFacade<K, V> {
	
	public long getMaximumNumberOfEntries() throws UnsupportedOperationException;
	
}

/*
 * Reports the size of a multi-provider as the sum of the sizes that each wrapped size-aware
 * provider reports; for example, 4 and 6 give 10.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import java.io.Serializable;

import org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider;

/**
 * <br>[COMET code]
 * <b><code>MultipleSizeAwareDataProviderSkeleton.java</code></b>
 * 
 */
public abstract class MultipleSizeAwareDataProviderSkeleton<ENTITY extends Serializable> 
		extends MultipleDataProviderSkeleton<ENTITY, SizeAwareDataProvider<ENTITY>>
		implements SizeAwareDataProvider<ENTITY> {
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleSizeAwareDataProviderSkeleton(SizeAwareDataProvider<ENTITY>... dataProviders) {
		super(dataProviders);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleSizeAwareDataProviderSkeleton(String providerId, SizeAwareDataProvider<ENTITY>... dataProviders) {
		super(providerId, dataProviders);
	}
	
	/** (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider#getAvailableDataSize()
	 */
	@Override
	public int getAvailableDataSize() {
		int totalSize = 0;
		
		// Each call asks every provider again, so the total reflects their sizes at call time and
		// nothing is cached.
		for(SizeAwareDataProvider<ENTITY> provider : _dataProviders)
			totalSize += provider.getAvailableDataSize();
		
		return totalSize;
	}
}

/*
 * Adds a size count to the feedable multi-provider: the available size is the sum of the sizes
 * reported by each wrapped size-aware provider plus the number of fed items.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import java.io.Serializable;

import org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider;

/**
 * <br>[COMET code]
 * <b><code>MultipleFeedableSizeAwareDataProviderSkeleton.java</code></b>
 * 
 */
public abstract class MultipleFeedableSizeAwareDataProviderSkeleton<ENTITY extends Serializable> 
		extends MultipleFeedableDataProviderSkeleton<ENTITY, SizeAwareDataProvider<ENTITY>>
		implements SizeAwareDataProvider<ENTITY> {
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleFeedableSizeAwareDataProviderSkeleton(SizeAwareDataProvider<ENTITY>... dataProviders) {
		super(dataProviders);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleFeedableSizeAwareDataProviderSkeleton(String providerId, SizeAwareDataProvider<ENTITY>... dataProviders) {
		super(providerId, dataProviders);
	}
	
	/** (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider#getAvailableDataSize()
	 */
	@Override
	public int getAvailableDataSize() {
		int totalSize = 0;
		
		for(SizeAwareDataProvider<ENTITY> provider : _dataProviders)
			totalSize += provider.getAvailableDataSize();
		
		// Each fed item counts as one; for example, providers reporting 3 and 5 plus 2 fed items
		// give 10. The sum is plain int addition, so totals above Integer.MAX_VALUE wrap to a
		// negative value.
		totalSize += _addedData.size();
		
		return totalSize;
	}
}

/*
 * Wraps streaming seekable providers into one provider and reports their combined size, with
 * iteration inherited from the parent class. The size loop treats each wrapped provider as
 * size-aware, which compiles only because StreamingSeekableDataProvider is a
 * SizeAwareDataProvider.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import java.io.Serializable;

import org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.StreamingSeekableDataProvider;

/**
 * <br>[COMET code]
 * <b><code>MultipleStreamingSeekableDataProviderSkeleton.java</code></b>
 * 
 */
public class MultipleStreamingSeekableDataProviderSkeleton<ENTITY extends Serializable> extends MultipleDataProviderSkeleton<ENTITY, StreamingSeekableDataProvider<ENTITY>> implements SizeAwareDataProvider<ENTITY> {

	/**
	 * Class constructor
	 *
	 */
	public MultipleStreamingSeekableDataProviderSkeleton(StreamingSeekableDataProvider<ENTITY>... dataProviders) {
		super(dataProviders);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleStreamingSeekableDataProviderSkeleton(String providerId, StreamingSeekableDataProvider<ENTITY> dataProvider) {
		// Takes a single provider and passes it on as a one-element array. The id is set
		// afterwards, so a null id still reaches setProviderID here, unlike the parent's
		// two-argument constructor, which skips null.
		this(dataProvider);
		
		this.setProviderID(providerId);
	}
	
	/** (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.SizeAwareDataProvider#getAvailableDataSize()
	 */
	@Override
	public int getAvailableDataSize() {
		int totalSize = 0;
		
		// Sums in list order with int addition; for example, providers reporting 2 and 7 give 9.
		for(SizeAwareDataProvider<ENTITY> provider : _dataProviders)
			totalSize += provider.getAvailableDataSize();
		
		return totalSize;
	}

	/**
	 * (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple.MultipleDataProviderSkeleton#doReleaseResources()
	 */
	@Override
	protected void doReleaseResources() throws Exception {
		// Releases providers in list order, as the parent does; a throwing release stops the loop.
		for(SizeAwareDataProvider<ENTITY> provider : _dataProviders)
			provider.releaseResources();
	}
}

/*
 * Extends the multi-provider wrapper with data fed in after construction. addData appends items to
 * a local list. Iteration yields everything the wrapped providers produce, in provider order,
 * followed by the fed items in insertion order. The parent's iterator is wrapped as an Iterable
 * through a method reference and chained with the list.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.belrarix.fi.comet.core.patterns.data.providers.DataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.FeedableDataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.core.patterns.data.providers.impl.support.GenericMultipleIterator;

/**
 * <br>[COMET code]
 * <b><code>MultipleFeedableDataProviderSkeleton.java</code></b>
 * 
 */
abstract public class MultipleFeedableDataProviderSkeleton<ENTITY extends Serializable, PROVIDER extends DataProvider<ENTITY>> 
		extends MultipleDataProviderSkeleton<ENTITY, PROVIDER>
		implements FeedableDataProvider<ENTITY> {
	
	/**
	 * Holds fed items in insertion order; an ArrayList accepts duplicates and null, so addData
	 * stores whatever it receives. It is never cleared in this class, so fed items reappear on
	 * every later iteration.
	 */
	protected Collection<ProvidedData<ENTITY>> _addedData = new ArrayList<ProvidedData<ENTITY>>();

	/**
	 * Class constructor
	 *
	 */
	public MultipleFeedableDataProviderSkeleton(PROVIDER... dataProviders) {
		super(dataProviders);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleFeedableDataProviderSkeleton(String providerId, PROVIDER... dataProviders) {
		super(providerId, dataProviders);
	}
	
	/** (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.FeedableDataProvider#addData(org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData)
	 */
	@Override
	public void addData(ProvidedData<ENTITY> toAdd) {
		// ArrayList iterators are fail-fast, so adding while an iterator from iterator() is still
		// in use makes that iterator throw ConcurrentModificationException once it reaches the
		// fed-data part.
		_addedData.add(toAdd);
	}

	/**
	 * (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple.MultipleDataProviderSkeleton#iterator()
	 */
	@Override
	public Iterator<ProvidedData<ENTITY>> iterator() {
		// The wrapped providers' data first, then the fed data.
		return new GenericMultipleIterator<ProvidedData<ENTITY>, Iterable<ProvidedData<ENTITY>>>(Arrays.<Iterable<ProvidedData<ENTITY>>>asList(super::iterator, _addedData));
	}
}

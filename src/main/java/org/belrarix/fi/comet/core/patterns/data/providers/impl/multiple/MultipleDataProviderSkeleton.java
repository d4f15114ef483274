/*
 * Combines several data providers into one provider. The constructor checks that the array is
 * present, non-empty and holds no null entry, then keeps the providers in a list. Iteration walks
 * them in array order through a chaining iterator, and releasing resources is passed on to each
 * wrapped provider in the same order.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.multiple;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.belrarix.fi.comet.core.patterns.data.providers.DataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.core.patterns.data.providers.impl.DataProviderSkeleton;
import org.belrarix.fi.comet.core.patterns.data.providers.impl.support.MultipleDataProvidersIterator;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;

/**
 * <br>[COMET code]
 * <b><code>MultipleDataProviderSkeleton.java</code></b>
 * 
 */
abstract public class MultipleDataProviderSkeleton<ENTITY extends Serializable, PROVIDER extends DataProvider<ENTITY>> extends DataProviderSkeleton<ENTITY> {
	/**
	 * Fixed-size list view backed by the constructor's varargs array, so entries cannot be added
	 * or removed through it.
	 */
	protected List<PROVIDER> _dataProviders;
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleDataProviderSkeleton(PROVIDER... dataProviders) {
		this(null, dataProviders);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleDataProviderSkeleton(String providerId, PROVIDER... dataProviders) {
		// With a null id, setProviderID is not called at all.
		if(providerId != null)
			this.setProviderID(providerId);
		
		AssertionUtils.$nNull(dataProviders, "Data providers cannot be null");
		AssertionUtils.$nEm(dataProviders, "Data providers cannot be empty");
		
		// Each element is checked before the list is built, so one null entry fails construction
		// even when the others are valid.
		for(Iterable<ProvidedData<ENTITY>> provider : dataProviders)
			AssertionUtils.$nNull(provider, "Cannot handle a NULL data provider");
			
		_dataProviders = Arrays.asList(dataProviders);
	}

	/**
	 * (inheritDoc)
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<ProvidedData<ENTITY>> iterator() {
		// A new iterator is built on every call, so each pass starts again at the first provider.
		return new MultipleDataProvidersIterator<ENTITY, PROVIDER>(_dataProviders);
	}

	/**
	 * Releases the resources of every wrapped provider
	 */
	@Override
	protected void doReleaseResources() throws Exception {
		// Providers are released in list order; if one release throws, the providers after it are
		// not released.
		for(PROVIDER provider : _dataProviders)
			provider.releaseResources();
	}
}

/*
 * Specialises the chaining iterator for data providers, each provider being an Iterable of
 * provided data. Both constructors hand the providers straight to the generic constructor, so
 * items come out provider by provider in the given order.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.support;

import java.io.Serializable;
import java.util.Collection;

import org.belrarix.fi.comet.core.patterns.data.providers.DataProvider;
import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;

/**
 * <br><b>Class</b> <code>MultipleDataProvidersIterator.java</code>
 * 
 * Iterates through multiple data providers
 * 
 */
public class MultipleDataProvidersIterator<ENTITY extends Serializable, PROVIDER extends DataProvider<ENTITY>> extends GenericMultipleIterator<ProvidedData<ENTITY>, PROVIDER> {

	/**
	 * Class constructor
	 *
	 */
	public MultipleDataProvidersIterator(Collection<PROVIDER> providers) {
		super(providers);
	}
	
	/**
	 * Class constructor
	 *
	 */
	public MultipleDataProvidersIterator(PROVIDER... providers) {
		super(providers);
	}
}

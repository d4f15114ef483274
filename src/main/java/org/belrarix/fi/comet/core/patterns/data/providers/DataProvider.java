package org.belrarix.fi.comet.core.patterns.data.providers;

import java.io.Serializable;

/**
 * <br>[COMET code]
 * <b><code>DataProvider.java</code></b>
 * 
 * Serves data, each item tagged with the ID of the provider it comes from
 */
public interface DataProvider<ENTITY extends Serializable> extends Iterable<ProvidedData<ENTITY>> {
	String getProviderID();

	/**
	 * Releases the resources (connections, streams, data) held by the provider
	 */
	void releaseResources() throws Exception;
}

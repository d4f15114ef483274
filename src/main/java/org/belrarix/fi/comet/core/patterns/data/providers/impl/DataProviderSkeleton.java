/*
 * Base for data providers that keeps the provider ID and routes releaseResources to the subclass
 * hook doReleaseResources; subclasses still supply iteration over their items.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl;

import java.io.Serializable;

import org.belrarix.fi.comet.core.patterns.data.providers.DataProvider;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

/**
 * <br>[COMET code]
 * <b><code>DataProviderSkeleton.java</code></b>
 * 
 */
abstract public class DataProviderSkeleton<ENTITY extends Serializable> extends ImmutableLoggingClient implements DataProvider<ENTITY> {
	/**
	 * Null until setProviderID is called.
	 */
	private String _providerID;

	@Override
	public String getProviderID() {
		return _providerID;
	}

	public void setProviderID(String providerID) {
		_providerID = providerID;
	}

	/** (inheritDoc)
	 * @see org.belrarix.fi.comet.core.patterns.data.providers.DataProvider#releaseResources()
	 */
	@Override
	public void releaseResources() throws Exception {
		// Delegates with no extra step, so an exception from the subclass hook reaches the caller
		// unchanged.
		this.doReleaseResources();
	}

	/**
	 * Releases the resources of the actual provider
	 */
	abstract protected void doReleaseResources() throws Exception;
}

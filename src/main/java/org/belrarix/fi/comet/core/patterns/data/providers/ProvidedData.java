package org.belrarix.fi.comet.core.patterns.data.providers;

import java.io.Serializable;

/**
 * <br>[COMET code]
 * <b><code>ProvidedData.java</code></b>
 * 
 * A data item along with the ID of the provider that served it
 */
public class ProvidedData<ENTITY extends Serializable> implements Serializable {
	private static final long serialVersionUID = -1476512883024197265L;

	private String _providerId;
	private ENTITY _data;

	/**
	 * Class constructor
	 *
	 */
	public ProvidedData(String providerId, ENTITY data) {
		_providerId = providerId;
		_data = data;
	}

	public String getProviderId() {
		return _providerId;
	}

	public ENTITY getData() {
		return _data;
	}
}

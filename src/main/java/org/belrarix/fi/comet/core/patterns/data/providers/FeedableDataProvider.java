package org.belrarix.fi.comet.core.patterns.data.providers;

import java.io.Serializable;

/**
 * <br>[COMET code]
 * <b><code>FeedableDataProvider.java</code></b>
 * 
 * A {@link DataProvider} that also serves the data fed to it
 */
public interface FeedableDataProvider<ENTITY extends Serializable> extends DataProvider<ENTITY> {
	void addData(ProvidedData<ENTITY> toAdd);
}

package org.belrarix.fi.comet.core.patterns.data.providers;

import java.io.Serializable;

/**
 * <br>[COMET code]
 * <b><code>SizeAwareDataProvider.java</code></b>
 * 
 * A {@link DataProvider} that knows how many items it serves
 */
public interface SizeAwareDataProvider<ENTITY extends Serializable> extends DataProvider<ENTITY> {
	int getAvailableDataSize();
}

/*
 * Base class for providers of gzip-compressed TAF reference data. It fixes the pieces shared by
 * every TAF source, namely the TAF row converter and gzip decoding of the raw stream. Each
 * subclass only says how a resource string becomes a URL.
 */
package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.taf;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.providers.streaming.AbstractSerializedSpeciesReferenceDataProvider;
import org.belrarix.fi.comet.domain.species.tools.io.support.ReferenceDataConverter;
import org.belrarix.fi.comet.domain.species.tools.io.support.impl.DefaultTAFReferenceDataConverter;

/**
 * {@link AbstractSerializedSpeciesReferenceDataProvider} implementation able to deal with TAF reference data.
 */
public abstract class AbstractTAFSpeciesReferenceDataProvider extends AbstractSerializedSpeciesReferenceDataProvider {
	/**
	 * Subclasses map the configured resource string to the URL that is opened, and may reject
	 * strings they cannot handle.
	 */
	@Override
	protected abstract URL getActualURL(String resourceURL) throws IOException;

	@Override
	protected ReferenceDataConverter<ReferenceSpeciesData> getConverter() {
		// A new converter instance is built on each call.
		return new DefaultTAFReferenceDataConverter();
	}

	/* TAF resources are gzip-compressed */
	@Override
	protected InputStream getActualInputStream(InputStream rawInputStream) throws IOException {
		// A null raw stream passes through as null rather than failing.
		if(rawInputStream == null)
			return null;

		// GZIPInputStream reads the gzip header at once, so a stream that is not gzip fails here
		// with an IOException.
		return new GZIPInputStream(rawInputStream);
	}
}

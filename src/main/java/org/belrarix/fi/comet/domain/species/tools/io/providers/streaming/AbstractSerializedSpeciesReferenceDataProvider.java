package org.belrarix.fi.comet.domain.species.tools.io.providers.streaming;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.core.patterns.data.providers.ProvidedData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.readers.CSVFileReaderConstants;
import org.belrarix.fi.comet.domain.species.tools.io.readers.ReferenceDataFileReader;
import org.belrarix.fi.comet.domain.species.tools.io.support.ReferenceDataConverter;

/**
 * {@link AbstractSpeciesReferenceDataProvider} implementation reading serialized (gzip, headerless)
 * reference data resources with {@link ReferenceDataFileReader}. The taxa are read at the first
 * call that needs them and kept until release; iteration goes on from a cursor that seek() and
 * rewind() move.
 */
public abstract class AbstractSerializedSpeciesReferenceDataProvider extends AbstractSpeciesReferenceDataProvider {
	private List<ProvidedData<ReferenceSpeciesData>> _data;
	private int _position;

	/**
	 * Turns the resource URL into a URL that can be opened
	 */
	abstract protected URL getActualURL(String resourceURL) throws IOException;

	abstract protected ReferenceDataConverter<ReferenceSpeciesData> getConverter();

	/**
	 * Decodes the raw resource stream. {@link ReferenceDataFileReader} un-gzips the raw stream
	 * itself, so the data are read from the raw stream and this decoding serves testEndpoint only.
	 */
	abstract protected InputStream getActualInputStream(InputStream rawInputStream) throws IOException;

	/**
	 * Opens and decodes the resource, then closes it
	 */
	@Override
	public void testEndpoint(String URI) throws IOException {
		try(InputStream raw = this.getActualURL(URI).openStream(); InputStream actual = this.getActualInputStream(raw)) {
		}
	}

	@Override
	protected LinkedTypedComplexName[] getVernacularNames(String vernacularNamesResourceURI) throws IOException {
		try(InputStream raw = this.getActualURL(vernacularNamesResourceURI).openStream()) {
			Collection<LinkedTypedComplexName> vernacularNames = new ReferenceDataFileReader<ReferenceSpeciesData>().readVernacularData(raw, this.getProviderID(), CSVFileReaderConstants.DEFAULT_SEPARATOR, CSVFileReaderConstants.DEFAULT_QUOTE, false, this.getConverter());

			return vernacularNames.toArray(new LinkedTypedComplexName[vernacularNames.size()]);
		}
	}

	/**
	 * Failures are rethrown as RuntimeException, as Iterable and the size cannot throw IOException
	 */
	private List<ProvidedData<ReferenceSpeciesData>> getData() {
		if(_data == null) {
			try(InputStream raw = this.getActualURL(_taxaResourceURI).openStream()) {
				List<ProvidedData<ReferenceSpeciesData>> data = new ArrayList<ProvidedData<ReferenceSpeciesData>>();

				for(ReferenceSpeciesData taxon : new ReferenceDataFileReader<ReferenceSpeciesData>().readTaxaData(raw, this.getProviderID(), CSVFileReaderConstants.DEFAULT_SEPARATOR, CSVFileReaderConstants.DEFAULT_QUOTE, false, this.getConverter()))
					data.add(new ProvidedData<ReferenceSpeciesData>(this.getProviderID(), this.joinVernacularNames(taxon)));

				_data = data;
			} catch(IOException IOe) {
				throw new RuntimeException(IOe);
			}
		}

		return _data;
	}

	@Override
	public int getAvailableDataSize() {
		return this.getData().size();
	}

	@Override
	public void rewind() {
		_position = 0;
	}

	@Override
	public Iterable<ProvidedData<ReferenceSpeciesData>> seek(int position) throws NoSuchElementException {
		if(position < 0 || position >= this.getData().size())
			throw new NoSuchElementException();

		_position = position;

		return this;
	}

	@Override
	protected void doReleaseResources() throws Exception {
		_data = null;
		_position = 0;
	}

	@Override
	public Iterator<ProvidedData<ReferenceSpeciesData>> iterator() {
		final List<ProvidedData<ReferenceSpeciesData>> data = this.getData();

		return new Iterator<ProvidedData<ReferenceSpeciesData>>() {
			@Override
			public boolean hasNext() {
				return _position < data.size();
			}

			@Override
			public ProvidedData<ReferenceSpeciesData> next() {
				if(!this.hasNext())
					throw new NoSuchElementException();

				return data.get(_position++);
			}
		};
	}
}

package org.belrarix.fi.comet.domain.species.tools.io.readers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.GZIPInputStream;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.domain.species.model.SpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.support.ReferenceDataConverter;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reader to access GZIP compressed reference species text data
 *
 */
public class ReferenceDataFileReader<SPECIES_MODEL extends SpeciesData> {
	/**
	 * Inner log object
	 */
	private static Logger LOG = LoggerFactory.getLogger(ParsedInputDataFileReader.class);

	/**
	 * Reads passed vernacular data and returns the corresponding vernacular names
	 * @param inputStream the {@link InputStream} to read vernacular data from
	 * @param providerId the identifier of the currently handled provider
	 * @param separator the field separator character
	 * @param quote the field surrounding separator
	 * @param skipHeader whether to serialize data discarding the header or not
	 * @param converter the {@link ReferenceDataConverter} to use to convert raw input data into the required model representation
	 * @return the non-empty vernacular names
	 * @throws IOException
	 */
	public Collection<LinkedTypedComplexName> readVernacularData(InputStream inputStream, String providerId, char separator, char quote, boolean skipHeader, ReferenceDataConverter<SPECIES_MODEL> converter) throws IOException {
		// Declared outside the try so the finally block closes only what was actually opened.
		GZIPInputStream    gzis = null;
		InputStreamReader  isr  = null;
		BufferedReader      br  = null;

		try {
			// The GZIP header is read here, so uncompressed input fails with an IOException before
			// any line is read. Closing gzis later also closes the caller's stream.
			gzis = new GZIPInputStream(inputStream);
			isr  = new InputStreamReader(gzis, "UTF-8");
			br   = new BufferedReader(isr);
			
			Collection<LinkedTypedComplexName> vernacularNames = new ArrayList<LinkedTypedComplexName>();
			
			String line = null;
			int numLines = 0;

			while((line = br.readLine()) != null) {
				numLines++;
				
				// The header is the first physical line and is skipped before trimming, so it is
				// dropped even if blank. numLines still counts it.
				if(skipHeader && numLines == 1)
					continue;
				
				// Blank lines trim to null and are ignored.
				line = StringUtils.rawTrim(line);
				
				if(line != null) {
					LinkedTypedComplexName vernacularCName = converter.deserializeVernacularCName(providerId, line);
					
					// Names the converter rejects, as null or empty, are dropped.
					if(vernacularCName != null && !vernacularCName.isEmpty()) {
						vernacularNames.add(vernacularCName);
					}
				}
			}
			
			LOG.info("Read {} non-empty vernacular names data from {} lines served by provided input stream", vernacularNames.size(), numLines);
			return vernacularNames;
		} finally {
			// Close failures are only logged, so they cannot replace the result or an exception
			// from the try block. Closing br closes the whole chain, so the later calls act on
			// already closed streams.
			if(br  != null) try { br.close();  } catch(Throwable t) { LOG.warn("Unable to close buffered reader: {}", t.getMessage()); }
			if(isr != null) try { isr.close(); } catch(Throwable t) { LOG.warn("Unable to close input stream reader: {}", t.getMessage()); }
			if(gzis != null) try { gzis.close(); } catch(Throwable t) { LOG.warn("Unable to close GZIP input stream: {}", t.getMessage()); }
		}
	}

	/**
	 * Reads passed reference data and returns the corresponding taxa data
	 * @param inputStream the {@link InputStream} to read reference data from
	 * @param providerId the identifier of the currently handled provider
	 * @param separator the field separator character
	 * @param quote the field surrounding separator
	 * @param skipHeader whether to serialize data discarding the header or not
	 * @param converter the {@link ReferenceDataConverter} to use to convert raw input data into the required model representation
	 * @return the deserialized taxa data
	 * @throws IOException
	 */
	public Collection<SPECIES_MODEL> readTaxaData(InputStream inputStream, String providerId, char separator, char quote, boolean skipHeader, ReferenceDataConverter<SPECIES_MODEL> converter) throws IOException {
		GZIPInputStream    gzis = null;
		InputStreamReader  isr  = null;
		BufferedReader      br  = null;

		try {
			gzis = new GZIPInputStream(inputStream);
			isr  = new InputStreamReader(gzis, "UTF-8");
			br   = new BufferedReader(isr);
			
			Collection<SPECIES_MODEL> taxaData = new ArrayList<SPECIES_MODEL>();
			
			String line = null;
			int numLines = 0;

			while((line = br.readLine()) != null) {
				numLines++;
				
				if(skipHeader && numLines == 1)
					continue;
				
				line = StringUtils.rawTrim(line);
				
				if(line != null) {
					SPECIES_MODEL referenceData = converter.deserializeTaxa(providerId, line);
					
					// Only null results are dropped here; taxa get no emptiness check, unlike
					// vernacular names.
					if(referenceData != null) {
						taxaData.add(referenceData);
					}
				}
			}
			
			// numLines includes the header and blank lines.
			LOG.info("Read {} non-empty reference species data from {} lines served by provided input stream", taxaData.size(), numLines);
			return taxaData;
		} finally {
			if(br  != null) try { br.close();  } catch(Throwable t) { LOG.warn("Unable to close buffered reader: {}", t.getMessage()); }
			if(isr != null) try { isr.close(); } catch(Throwable t) { LOG.warn("Unable to close input stream reader: {}", t.getMessage()); }
			if(gzis != null) try { gzis.close(); } catch(Throwable t) { LOG.warn("Unable to close GZIP input stream: {}", t.getMessage()); }
		}
	}
}

package org.belrarix.fi.comet.domain.species.tools.io.readers;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import org.belrarix.fi.comet.domain.species.CommonReferenceSpeciesFactory;
import org.belrarix.fi.comet.domain.species.InputSpeciesFactory;
import org.belrarix.fi.comet.domain.species.model.InputSpeciesData;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.tools.lexical.processors.LexicalProcessor;
import org.belrarix.vrmf.core.tools.lexical.soundex.PhraseSoundexGenerator;
import org.belrarix.vrmf.core.tools.lexical.soundex.SoundexGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link File} reader to access local parsed species text data
 *
 */
public class ParsedInputDataFileReader extends CSVFileReader {
	/**
	 * Column order of a parsed data file. PARSED_INPUT_DATA_FILE_HEADER and the index constants
	 * below depend on it.
	 */
	public static final String[] PARSED_INPUT_DATA_FILE_COLUMNS = {
		"PARSER",
		
		"INPUT_DATA_SOURCE_ID",
		"INPUT_DATA_ID",
		"INPUT_DATA",
		"PREPARSED_INPUT_DATA",
		
		"PARSED_SCIENTIFIC_NAME",
		"PARSED_AUTHORITY",
		"POST_PARSED_SCIENTIFIC_NAME",
		"POST_PARSED_AUTHORITY"
	};
	
	/**
	 * Joined with ';' so the header matches the default separator used by readData.
	 */
	public static final String PARSED_INPUT_DATA_FILE_HEADER = CollectionsUtils.join(PARSED_INPUT_DATA_FILE_COLUMNS, ";");
	
	/**
	 * Each index must match the position of its column in PARSED_INPUT_DATA_FILE_COLUMNS.
	 * Reordering one without the other misreads every row.
	 */
	private static int PARSER_INDEX                   = 0,
					   DATA_SOURCE_INDEX              = 1, 
					   DATA_ID_INDEX                  = 2,
					   INPUT_DATA_INDEX               = 3,
					   PREPARSED_INPUT_DATA_INDEX     = 4,
					   PARSED_SCI_NAME_INDEX          = 5,
					   PARSED_AUTHORITY_INDEX         = 6,
					   POST_PARSED_SCI_NAME_INDEX     = 7,
					   POST_PARSED_AUTHORITY_INDEX    = 8;

	/**
	 * Inner log object
	 */
	private static Logger LOG = LoggerFactory.getLogger(ParsedInputDataFileReader.class);
	
	/**
	 * Defaults are a skipped header, the ';' separator and the '"' quote.
	 */
	public InputSpeciesData[] readData(File input, LexicalProcessor speciesSimplifierProcessor, LexicalProcessor speciesNormalizerProcessor, LexicalProcessor authoritiesSimplifierProcessor, LexicalProcessor authoritiesNormalizerProcessor, PhraseSoundexGenerator phraseSoundexer, SoundexGenerator soundexer) throws Throwable {
		return this.readData(input, Boolean.TRUE, speciesSimplifierProcessor, speciesNormalizerProcessor, authoritiesSimplifierProcessor, authoritiesNormalizerProcessor, phraseSoundexer, soundexer);
	}
	
	public InputSpeciesData[] readData(File input, Boolean skipHeader, LexicalProcessor speciesSimplifierProcessor, LexicalProcessor speciesNormalizerProcessor, LexicalProcessor authoritiesSimplifierProcessor, LexicalProcessor authoritiesNormalizerProcessor, PhraseSoundexGenerator phraseSoundexer, SoundexGenerator soundexer) throws Throwable {
		return this.readData(input, CSVFileReaderConstants.DEFAULT_SEPARATOR, CSVFileReaderConstants.DEFAULT_QUOTE, skipHeader.booleanValue(), speciesSimplifierProcessor, speciesNormalizerProcessor, authoritiesSimplifierProcessor, authoritiesNormalizerProcessor, phraseSoundexer, soundexer);
	}
	
	/**
	 * Passes null for every lexical processor and soundex generator.
	 */
	public InputSpeciesData[] readData(File input) throws Throwable {
		return this.readData(input, Boolean.TRUE, null, null, null, null, null, null);
	}
	
	public InputSpeciesData[] readData(File input, Boolean skipHeader) throws Throwable {
		return this.readData(input, skipHeader, null, null, null, null, null, null);
	}

	/**
	 * Reads passed input data and returns the corresponding species data
	 * 
	 * @param input the input file
	 * @param separator the character delimiting CSV fields
	 * @param quote the character quoting CSV fields
	 * @param skipHeader whether the header should be read or discarded
	 * @param speciesSimplifierProcessor the {@link LexicalProcessor} dedicated to simplify the parsed species names
	 * @param speciesNormalizerProcessor the {@link LexicalProcessor} dedicated to normalize the parsed species names
	 * @param authoritiesSimplifierProcessor the {@link LexicalProcessor} dedicated to simplify the parsed authorities
	 * @param authoritiesNormalizerProcessor the {@link LexicalProcessor} dedicated to normalize the parsed authorities
	 * @param phraseSoundexer the phrase soundex generator
	 * @param soundexer the soundex generator
	 * @return the non-empty species data list
	 * @throws Throwable 
	 */
	public InputSpeciesData[] readData(File input, char separator, char quote, boolean skipHeader, LexicalProcessor speciesSimplifierProcessor, LexicalProcessor speciesNormalizerProcessor, LexicalProcessor authoritiesSimplifierProcessor, LexicalProcessor authoritiesNormalizerProcessor, PhraseSoundexGenerator phraseSoundexer, SoundexGenerator soundexer) throws Throwable {
		InputStream       is  = new FileInputStream(input);
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");

		CSVReader reader = new CSVReader(isr, separator, quote, skipHeader ? 1 : 0);

		int numLines = 0;

		Collection<ReferenceSpeciesData> inputData = new ArrayList<ReferenceSpeciesData>();

		try {
			String[] data = null;
		
			// numLines counts records after the header skip, including rows dropped below.
			while((data = reader.readNext()) != null) {
				numLines++;
				
				// The parser column is first in the file but last among the newInstance arguments.
				ReferenceSpeciesData refData = CommonReferenceSpeciesFactory.updateComplexNames(
					InputSpeciesFactory.newInstance(
						data[DATA_SOURCE_INDEX],
						data[DATA_ID_INDEX],
						data[INPUT_DATA_INDEX],
						data[PREPARSED_INPUT_DATA_INDEX],
						data[PARSED_SCI_NAME_INDEX],
						data[PARSED_AUTHORITY_INDEX],
						data[POST_PARSED_SCI_NAME_INDEX],
						data[POST_PARSED_AUTHORITY_INDEX],
						data[PARSER_INDEX]
					),
					speciesSimplifierProcessor,
					speciesNormalizerProcessor,
					authoritiesSimplifierProcessor, 
					authoritiesNormalizerProcessor, 
					phraseSoundexer,
					soundexer
				);
				
				// Rows whose scientific name is blank after trimming are dropped, though they
				// still count in numLines.
				if(StringUtils.rawTrim(refData.getScientificName()) != null)
					inputData.add(refData);
			}
		} catch(ArrayIndexOutOfBoundsException AIOOBe) {
			// Raised when a row has fewer than nine fields; extra fields are ignored. The message
			// names the file, but the original exception is not attached.
			throw new RuntimeException(new StringBuilder("File ").append(input.getAbsolutePath()).append(" is not in the expected Parsed Data format").toString());
		} finally {
			// Runs on success and failure alike, closing the CSV reader before the underlying
			// streams.
			reader.close();
			isr.close();
			is.close();
		}

		LOG.info("Read {} non-empty species data from {} lines in {}", inputData.size(), numLines, input.getAbsolutePath());

		return inputData.toArray(new InputSpeciesData[inputData.size()]);
	}
}

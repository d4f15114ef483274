package org.belrarix.fi.comet.domain.species.tools.io.readers;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Basic reader for {@link File}s to access local CSV file data
 *
 */
public class CSVFileReader {
	/**
	 * Uses the same ';' separator and '"' quote as CSVFileReaderConstants.
	 */
	public String[][] readRawData(File input, boolean skipHeader) throws IOException {
		return this.readRawData(input, CSVFileReaderConstants.DEFAULT_SEPARATOR, CSVFileReaderConstants.DEFAULT_QUOTE, skipHeader);
	}

	/**
	 * Reads passed input data and returns the corresponding raw data matrix
	 * 
	 * @param input the input file
	 * @param separator the character delimiting CSV fields
	 * @param quote the character quoting CSV fields
	 * @param skipHeader whether the header should be read or discarded
	 * @return the raw data matrix
	 * @throws IOException
	 */
	public String[][] readRawData(File input, char separator, char quote, boolean skipHeader) throws IOException {
		InputStream    is  = new FileInputStream(input);
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");

		// The last argument is the number of leading lines to skip, so only the first line is
		// dropped as header.
		CSVReader reader = new CSVReader(isr, separator, quote, skipHeader ? 1 : 0);

		try {
			List<String[]> rawData = reader.readAll();
			
			// This guard yields an empty matrix rather than null.
			if(rawData == null)
				return new String[0][];
			
			return rawData.toArray(new String[rawData.size()][]);
		} finally {
			if(reader != null) reader.close();
			if(isr != null) isr.close();
			if(is != null) is.close();
		}
	}
}

package org.belrarix.fi.comet.domain.species.tools.io.readers;

import java.io.File;
import java.io.IOException;

/**
 * {@link File} reader to access unstructured text
 *
 */
public class UnstructuredInputDataFileReader extends BasicTextFileReader {
	/**
	 * Reads passed input data and returns the corresponding string array
	 * 
	 * @param input the input file
	 * @return the string array with the input text lines
	 * @throws IOException 
	 */
	public String[] read(File input) throws IOException {
		// Blank lines are dropped and the rest are trimmed, with no line limit.
		return this.readLines(input, SKIP_EMPTY_LINES);
	}
}

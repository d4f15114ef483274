package org.belrarix.fi.comet.domain.species.tools.io.readers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link File} reader to access unstructured text
 *
 */
public class BasicTextFileReader {
	/**
	 * Inner log object
	 */
	protected static Logger LOG = LoggerFactory.getLogger(BasicTextFileReader.class);

	/**
	 * Constant to instruct file readers to not load empty lines
	 */
	public static boolean SKIP_EMPTY_LINES = true;

	/**
	 * Constant to instruct file readers to load empty lines
	 */
	public static boolean KEEP_EMPTY_LINES = !SKIP_EMPTY_LINES;

	/**
	 * Constant to indicate file readers no limit in how many lines to read from the source file
	 */
	public static int UNLIMITED_LINES = -1;

	/**
	 * Reads passed input data and returns the corresponding string array
	 * 
	 * @param input the input file
	 * @param numLinesToRead the maximum number of lines to read, or {@link #UNLIMITED_LINES}
	 * @param skipEmptyLines whether blank lines should be returned or discarded
	 * @return the string array with the input text lines
	 * @throws IOException
	 */
	public String[] readLines(File input, int numLinesToRead, boolean skipEmptyLines) throws IOException {
		Collection<String> lines = new ArrayList<String>();

		// Decoded as UTF-8 whatever the platform default charset is.
		InputStream    is  = new FileInputStream(input);
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader    br  = new BufferedReader(isr);

		String line = null;

		int numNonEmptyLines = 0,
			numLines         = 0;

		try {
			while((line = br.readLine()) != null) {
				// A null result from rawTrim marks a blank line; other lines are kept in trimmed form.
				line = StringUtils.rawTrim(line);

				if(line == null) {
					// True only when skipEmptyLines is false, so blank lines come back as empty
					// strings.
					if(skipEmptyLines == KEEP_EMPTY_LINES)
						lines.add("");
				} else {
					lines.add(line);
					numNonEmptyLines++;
				} 

				// When skipping, the limit counts non-empty lines. Otherwise it counts every line
				// including the current one, since numLines is only bumped after this check. E.g. a
				// limit of 3 while keeping blanks stops on the third line, with numLines still at 2.
				if(numLinesToRead != UNLIMITED_LINES && (((skipEmptyLines && numNonEmptyLines == numLinesToRead) || (!skipEmptyLines && numLines + 1 == numLinesToRead))))
					break;

				numLines++;
			}
		} finally {
			br.close();
			isr.close();
			is.close();
		}

		LOG.info("Read {} non empty lines out of {} total lines in {}", numNonEmptyLines, numLines, input.getAbsolutePath());

		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Reads passed input data and returns the corresponding string array
	 * 
	 * @param input the input file
	 * @param skipEmptyLines whether blank lines should be returned or discarded
	 * @return the string array with the input text lines
	 * @throws IOException
	 */
	public String[] readLines(File input, boolean skipEmptyLines) throws IOException {
		return this.readLines(input, UNLIMITED_LINES, skipEmptyLines);
	}

	/**
	 * Reads passed input data and returns the corresponding text
	 * 
	 * @param input the input file
	 * @param skipEmptyLines whether blank lines should be returned or discarded
	 * @return the input text lines, each terminated by a newline
	 * @throws IOException
	 */
	public String read(File input, boolean skipEmptyLines) throws IOException {
		InputStream    is  = new FileInputStream(input);
		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader    br  = new BufferedReader(isr);

		String line = null;

		int numNonEmptyLines = 0,
			numLines         = 0;

		StringBuilder result = new StringBuilder();

		// Unlike readLines, this has no line limit. Every line, the last included, ends with "\n",
		// and an empty file gives an empty string.
		try {
			while((line = br.readLine()) != null) {
				line = StringUtils.rawTrim(line);

				if(line == null) {
					if(skipEmptyLines == KEEP_EMPTY_LINES)
						result.append("\n");
				} else {
					result.append(line).append("\n");
					numNonEmptyLines++;
				} 

				numLines++;
			}
		} finally {
			br.close();
			isr.close();
			is.close();
		}

		LOG.info("Read {} non empty lines out of {} total lines in {}", numNonEmptyLines, numLines, input.getAbsolutePath());

		return result.toString();
	}
}

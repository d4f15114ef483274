package org.belrarix.fi.comet.domain.species.tools.io.readers;

/**
 * Collection of default parsing constants
 *
 */
public interface CSVFileReaderConstants {
	/**
	 * The default separator and quote of the CSV readers in this package.
	 */
	public static final char DEFAULT_SEPARATOR = ';', 
							 DEFAULT_QUOTE     = '"';
}

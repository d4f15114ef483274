package org.belrarix.fi.comet.domain.species.tools.io.readers;

/**
 * Collection of default parsing constants
 *
 */
public interface CSVFileReaderConstants {
	/**
	 * The CSV readers in this package use these same values as literals.
	 */
	public static final char DEFAULT_SEPARATOR = ';', 
							 DEFAULT_QUOTE     = '"';
}

/*
 * Checks the plain-text and CSV readers on files written to a temporary folder. Line reading trims
 * each line, can skip or keep blank lines and can stop after a given count. CSV reading splits on
 * a separator, honours a quote character and can drop the header row.
 */
package org.belrarix.fi.comet.domain.species.tools.io.readers;

import static org.belrarix.fi.comet.domain.species.tools.io.readers.BasicTextFileReader.KEEP_EMPTY_LINES;
import static org.belrarix.fi.comet.domain.species.tools.io.readers.BasicTextFileReader.SKIP_EMPTY_LINES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileReadersTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private File write(String text) throws Exception {
		File file = _folder.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void readsTrimmedLinesSkippingOrKeepingBlanksUpToALimit() throws Exception {
		// The first line has spaces around it, and the next two are empty and all-space, so
		// trimming and blank handling both show.
		File file = write(" Gadus morhua \n\n  \nThunnus thynnus\nSalmo salar\n");

		// The unstructured reader trims lines and drops the blank ones.
		assertArrayEquals(new String[] { "Gadus morhua", "Thunnus thynnus", "Salmo salar" }, new UnstructuredInputDataFileReader().read(file));

		BasicTextFileReader reader = new BasicTextFileReader();
		assertArrayEquals(new String[] { "Gadus morhua", "", "", "Thunnus thynnus", "Salmo salar" }, reader.readLines(file, KEEP_EMPTY_LINES));
		// The limit counts lines returned, not lines read: when blanks are skipped, two results
		// reach Thunnus thynnus, while keeping blanks stops at the first empty line.
		assertArrayEquals(new String[] { "Gadus morhua", "Thunnus thynnus" }, reader.readLines(file, 2, SKIP_EMPTY_LINES));
		assertArrayEquals(new String[] { "Gadus morhua", "" }, reader.readLines(file, 2, KEEP_EMPTY_LINES));
		// read joins the lines with a newline after each one, the last included. Kept blanks come
		// back as empty lines because each line is trimmed.
		assertEquals("Gadus morhua\nThunnus thynnus\nSalmo salar\n", reader.read(file, SKIP_EMPTY_LINES));
		assertEquals("Gadus morhua\n\n\nThunnus thynnus\nSalmo salar\n", reader.read(file, KEEP_EMPTY_LINES));
	}

	@Test
	public void readsCSVRowsWithOrWithoutHeader() throws Exception {
		CSVFileReader reader = new CSVFileReader();
		File file = write("NAME;AUTHOR\nGadus morhua;\"Linnaeus; 1758\"\n");

		// With true, the NAME;AUTHOR header row is dropped. The default separator is ';' and the
		// double quote keeps "Linnaeus; 1758" as one field.
		assertArrayEquals(new String[][] { { "Gadus morhua", "Linnaeus; 1758" } }, reader.readRawData(file, true));
		assertArrayEquals(new String[][] { { "NAME", "AUTHOR" }, { "Gadus morhua", "Linnaeus; 1758" } }, reader.readRawData(file, false));

		file = write("NAME,AUTHOR\n'Gadus, morhua',Linnaeus\n");
		// The four-argument form takes ',' as the separator and a single quote as the quote
		// character.
		assertArrayEquals(new String[][] { { "Gadus, morhua", "Linnaeus" } }, reader.readRawData(file, ',', '\'', true));
	}
}

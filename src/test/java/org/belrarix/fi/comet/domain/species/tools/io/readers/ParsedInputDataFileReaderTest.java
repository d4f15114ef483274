/*
 * Tests the reader of parsed-input files: a header line, then ';'-separated rows giving the
 * parser, the source, an id, the input, and the parsed name and author fields. The first test
 * passes lexical processors and soundex generators and checks the simplified names, n-grams and
 * soundex built for each row. It also checks that one of three rows is left out and that a file
 * without the header is refused. The second test passes only a word soundexer.
 */
package org.belrarix.fi.comet.domain.species.tools.io.readers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.belrarix.fi.comet.domain.species.model.InputSpeciesData;
import org.belrarix.vrmf.core.tools.lexical.processors.AbstractLexicalProcessor;
import org.belrarix.vrmf.core.tools.lexical.processors.LexicalProcessor;
import org.belrarix.vrmf.core.tools.lexical.soundex.impl.BasicPhraseSoundexGenerator;
import org.belrarix.vrmf.core.tools.lexical.soundex.impl.BasicSoundexGenerator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsedInputDataFileReaderTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Each call creates a new temporary file, so one test can write several inputs without
	 * overwriting earlier ones.
	 */
	private File write(String text) throws Exception {
		File file = _folder.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void readsParsedRowsIntoSpeciesDataWithComplexNames() throws Throwable {
		// The third row fills the last two fields, which the other rows leave empty.
		File file = write(ParsedInputDataFileReader.PARSED_INPUT_DATA_FILE_HEADER + "\n" +
			"SIMPLE;SRC;1;Gadus morhua L. 1758;Gadus morhua L. 1758;Gadus morhua;Linnaeus, 1758;;\n" +
			"SIMPLE;SRC;2;-;-; ;;;\n" +
			"IDENTITY;SRC;3;Thunnus;Thunnus;Thunnus;;Thunnus albacares;Bonnaterre\n");
		// Upper-cases its input, so simplified names come out as, for example, GADUS MORHUA.
		LexicalProcessor upperCase = new AbstractLexicalProcessor() {
			@Override
			protected String doProcess(String toProcess) {
				return toProcess.toUpperCase();
			}
		};

		// The upper-casing processor is passed twice with nulls after each, followed by a phrase
		// soundex generator and a word soundex generator.
		InputSpeciesData[] read = new ParsedInputDataFileReader().readData(file, upperCase, null, upperCase, null, new BasicPhraseSoundexGenerator(), new BasicSoundexGenerator());

		// Three data rows give two results: the row whose name fields are '-' or blank yields
		// nothing.
		assertEquals(2, read.length);
		assertEquals("SIMPLE", read[0].getParser());
		assertEquals("Gadus morhua L. 1758", read[0].getInputData());
		assertEquals("Gadus morhua", read[0].getScientificName());
		assertEquals("Linnaeus, 1758", read[0].getAuthor());
		assertEquals("GADUS MORHUA", read[0].getScientificNameData().getSimplifiedName());
		// N-grams are three letters wide, with two-letter grams at each word edge: GADUS gives GA,
		// GAD, ADU, DUS, US.
		assertArrayEquals(new String[] { "GA", "GAD", "ADU", "DUS", "US", "MO", "MOR", "ORH", "RHU", "HUA", "UA" }, read[0].getScientificNameData().getSimplifiedNameNGrams());
		// Each word gets its own code, G320 for GADUS and M600 for MORHUA, and the codes are
		// joined by a space.
		assertEquals("G320 M600", read[0].getScientificNameData().getSimplifiedNameSoundex());
		// L520 codes only the word Linnaeus; nothing of the year 1758 appears in it.
		assertEquals("L520", read[0].getAuthorData().getSimplifiedNameSoundex());

		// For the third row, the last two fields become the scientific name and author, while the
		// sixth field is still kept as the parsed scientific name.
		assertEquals("Thunnus albacares", read[1].getScientificName());
		assertEquals("Bonnaterre", read[1].getAuthor());
		assertEquals("Thunnus", read[1].getParsedScientificName());

		try {
			// A file without the header line is refused; this call uses the two-argument readData
			// with false as its flag.
			new ParsedInputDataFileReader().readData(write("SIMPLE;SRC;1;Gadus morhua\n"), false);
			fail();
		} catch(RuntimeException e) {
			// Only the end of the message is fixed; its start varies with the input.
			assertTrue(e.getMessage().endsWith("is not in the expected Parsed Data format"));
		}
	}

	@Test
	public void codesEachWordWithOnlyAWordSoundexer() throws Throwable {
		File file = write(ParsedInputDataFileReader.PARSED_INPUT_DATA_FILE_HEADER + "\nSIMPLE;SRC;1;Gadus morhua L. 1758;Gadus morhua L. 1758;Gadus morhua;Linnaeus, 1758;;\n");

		// Even when only the word soundexer is set and every other argument is null, the same
		// joined soundex is built and is also exposed split into parts.
		InputSpeciesData[] read = new ParsedInputDataFileReader().readData(file, null, null, null, null, null, new BasicSoundexGenerator());

		assertEquals("G320 M600", read[0].getScientificNameData().getSimplifiedNameSoundex());
		assertArrayEquals(new String[] { "G320", "M600" }, read[0].getScientificNameData().getSimplifiedNameSoundexParts());
		assertEquals("L520", read[0].getAuthorData().getSimplifiedNameSoundex());
	}
}

/*
 * Feeds gzip-compressed TAF text from memory to ReferenceDataFileReader with the default TAF
 * converter. It checks the taxa read, including a quoted field holding the separator, a skipped
 * header and a blank line, then the vernacular names read, and the error raised when a line has
 * too few fields.
 */
package org.belrarix.fi.comet.domain.species.tools.io.readers;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.belrarix.fi.comet.core.model.common.LinkedTypedComplexName;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.io.support.impl.DefaultTAFReferenceDataConverter;
import org.junit.Test;

public class ReferenceDataFileReaderTest {
	/**
	 * Compresses the text fully before returning, closing the gzip stream so its trailer is
	 * written, and returns the bytes as a fresh stream.
	 */
	private static InputStream gzip(String lines) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(lines.getBytes(StandardCharsets.UTF_8));
		}
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	@Test
	public void readsGzipTAFTaxaAndVernacularNames() throws IOException {
		ReferenceDataFileReader<ReferenceSpeciesData> reader = new ReferenceDataFileReader<ReferenceSpeciesData>();
		DefaultTAFReferenceDataConverter converter = new DefaultTAFReferenceDataConverter();

		// With the header flag true the first line is skipped, and the line holding only a space
		// yields no taxon, so three lines give two taxa. The quotes let "Gadus; morhua" keep its
		// ';'.
		ReferenceSpeciesData[] taxa = reader.readTaxaData(gzip("header\n1;\"Gadus; morhua\";gadus morhua;gad adu dus;G320 M650;Linnaeus;;;\n \n2;Sardina;;;;;;;\n"), "P", ';', '"', true, converter).toArray(new ReferenceSpeciesData[0]);
		assertEquals(2, taxa.length);
		assertEquals("1", taxa[0].getId());
		assertEquals("Gadus; morhua", taxa[0].getScientificName());
		assertArrayEquals(new String[] { "gad", "adu", "dus" }, taxa[0].getScientificNameData().getSimplifiedNameNGrams());
		assertArrayEquals(new String[] { "G320", "M650" }, taxa[0].getScientificNameData().getSimplifiedNameSoundexParts());
		assertEquals("Linnaeus", taxa[0].getAuthor());
		// The author's simplified-name field is empty in the row and comes back null, while the
		// author itself is set.
		assertNull(taxa[0].getAuthorData().getSimplifiedName());
		// An empty author field gives a null author, not an empty string.
		assertNull(taxa[1].getAuthor());

		// A vernacular line with no name is dropped
		LinkedTypedComplexName[] names = reader.readVernacularData(gzip("1;en;Atlantic cod;atlantic cod;atl;A342 C300\n1;fr;;;;\n"), "P", ';', '"', false, converter).toArray(new LinkedTypedComplexName[0]);
		assertEquals(1, names.length);
		assertEquals("1", names[0].getParentId());
		assertEquals("en", names[0].getType());
		assertEquals("Atlantic cod", names[0].getName());
		assertEquals("A342 C300", names[0].getSimplifiedNameSoundex());

		// A line with three fields instead of six fails, and the message begins with the provider
		// id.
		IOException e = assertThrows(IOException.class, () -> reader.readVernacularData(gzip("1;en;cod\n"), "P", ';', '"', false, converter));
		assertTrue(e.getMessage().startsWith("Provider P: 6 fields expected"));
	}
}

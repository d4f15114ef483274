/*
 * Checks the MD5 hex digest of a string and of a stream. It also reads back gzip and zip archives
 * built in memory, covering decompression, listing entry names and extracting one entry by its
 * exact name.
 */
package org.belrarix.vrmf.core.helpers.singletons.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class EncryptionUtilsTest {

	private static final byte[] ABC = { 'a', 'b', 'c' };

	@Test
	public void digestsAndArchives() throws Throwable {
		// Both overloads give the same lowercase hex digest of the three bytes abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionUtils.getMD5Sum("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionUtils.getMD5Sum(new ByteArrayInputStream(ABC)));

		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
			gzip.write(ABC);
		}
		assertArrayEquals(ABC, EncryptionUtils.unGzipStream(gzipped.toByteArray()));

		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
			zip.putNextEntry(new ZipEntry("a.txt"));
			// a.txt is opened and left with no data, so the written bytes land only in dir/b.txt.
			zip.putNextEntry(new ZipEntry("dir/b.txt"));
			zip.write(ABC);
		}
		assertArrayEquals(new String[] { "a.txt", "dir/b.txt" }, EncryptionUtils.listEntriesInZippedStream(zipped.toByteArray()));
		assertArrayEquals(ABC, EncryptionUtils.unzipStreamAndGetEntry(zipped.toByteArray(), "dir/b.txt"));
		// An entry with no content extracts as an empty array.
		assertEquals(0, EncryptionUtils.unzipStreamAndGetEntry(zipped.toByteArray(), "a.txt").length);
		try {
			// b.txt does not match dir/b.txt, because the full entry path is compared.
			EncryptionUtils.unzipStreamAndGetEntry(zipped.toByteArray(), "b.txt");
			fail("Entry names must match whole");
		} catch (FileNotFoundException FNFe) {
			assertEquals("Unable to find any entry named b.txt into provided zipped stream", FNFe.getMessage());
		}
	}
}

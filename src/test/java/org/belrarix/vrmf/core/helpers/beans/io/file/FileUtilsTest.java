/*
 * Drives FileUtils over a temporary folder. It stores, copies and reads files, both as raw bytes
 * and as UTF-8 text or lines. It also checks that a copy onto the same file is refused, that a
 * classpath resource can be extracted to a file, and that a platform-charset file converts to
 * UTF-8.
 */
package org.belrarix.vrmf.core.helpers.beans.io.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private final FileUtils _files = new FileUtils();

	@Test
	public void storesCopiesAndReadsFiles() throws Throwable {
		File dir = _folder.getRoot();
		byte[] content = "caf\u00e9\nline 2".getBytes(StandardCharsets.UTF_8);
		_files.storeFile(dir, "a.txt", content);
		_files.copyFile(dir, "a.txt", "b.txt");

		assertArrayEquals(content, _files.readFile(dir, "b.txt"));
		// A missing file reads as an empty array instead of throwing.
		assertEquals(0, _files.readFile(dir, "missing.txt").length);
		assertArrayEquals(new String[] { "caf\u00e9", "line 2" }, _files.fetchUTF8TextFileAsLines(dir, "b.txt"));
		assertEquals("caf\u00e9\nline 2", _files.fetchUTF8TextFile(dir, "b.txt"));

		try {
			_files.copyFile(new File(dir, "a.txt"), new File(dir, "a.txt"));
			fail("A file cannot be copied onto itself");
		} catch (IOException IOe) {
			assertEquals("Source and target file have the same path!", IOe.getMessage());
		}

		// getClasspathResourceAsFile yields a readable file, which the test deletes once it has
		// been checked.
		File resource = _files.getClasspathResourceAsFile("vrmf-resource.txt");
		assertEquals("hello", new String(Files.readAllBytes(resource.toPath()), StandardCharsets.US_ASCII));
		resource.delete();
	}

	@Test
	public void convertsToUTF8AcrossChunkBoundaries() throws Throwable {
		// A character written in the platform charset straddles the 32 KB reading chunks
		Charset platform = Charset.defaultCharset();
		// In an ASCII-compatible charset the 32767 letters leave one byte before the 32768-byte
		// mark, so a multi-byte é starts there and ends past it.
		String text = "a".repeat(32 * 1024 - 1) + "\u00e9\u20ac z";
		byte[] original = text.getBytes(platform);
		Files.write(new File(_folder.getRoot(), "big.txt").toPath(), original);

		_files.convertTextFileToUTF8(_folder.getRoot(), "big.txt");

		// The converted copy is written beside the source with a UTF-8_ prefix, and it must equal
		// the source decoded in one piece.
		assertEquals(new String(original, platform), _files.fetchUTF8TextFile(_folder.getRoot(), "UTF-8_big.txt"));
	}
}

package org.belrarix.vrmf.core.helpers.singletons.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.belrarix.vrmf.core.helpers.beans.io.file.FileUtils;
import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.slf4j.Logger;

public final class EncryptionUtils extends AbstractHelperSingleton {

	/**
	 * Chunk size of 32 KiB (32768 bytes), shared by the digest loop and the extraction loops.
	 */
	private static final int BUFFER_SIZE = 32768;
	
	private EncryptionUtils() {
		// do nothing, not instantiable
	}

	private static Logger getCustomLog() {
		return getLogger(EncryptionUtils.class);
	}

	public static String getMD5Sum(String content) throws NoSuchAlgorithmException {
		// Encodes with the platform default charset, so the same text can hash differently on JVMs
		// with different defaults.
		return getMD5Sum(content.getBytes());
	}
	
	public static String getMD5Sum(File path, String filename) throws IOException, NoSuchAlgorithmException {
			return getMD5Sum(new FileUtils().readFile(path, filename));
	}

	public static String getMD5Sum(byte[] content) throws NoSuchAlgorithmException {
		MessageDigest complete = MessageDigest.getInstance("MD5");
		complete.update(content);
		return convertToHexString(complete.digest());
	}
	
	public static String getMD5Sum(File file) throws NoSuchAlgorithmException, IOException {
		// The InputStream overload closes this stream in its finally block, also when reading
		// fails.
		return getMD5Sum(new FileInputStream(file));
	}
	
	public static String getMD5Sum(InputStream stream) throws NoSuchAlgorithmException, IOException {
		MessageDigest complete = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[BUFFER_SIZE];
		try {
			// DigestInputStream feeds every byte it reads into the digest, so the loop body stays
			// empty. The digest is taken only after end of stream.
			DigestInputStream digestStream = new DigestInputStream(stream, complete);
			while (digestStream.read(buffer) != -1) {
				// reading through the stream updates the digest
			}
		} finally {
			stream.close();
		}
		return convertToHexString(complete.digest());
	}
	
	/**
	 * Extracts a byte array from the provided input argument representing
	 * a gzipped stream
	 * 
	 * @param gZippedStream the gzipped stream to be extracted as a byte array
	 * @return a byte array holding the extracted inflated input stream
	 * @throws Throwable in case of errors during extraction
	 */
	public static byte[] unGzipStream(byte[] gZippedStream) throws Throwable {

		getCustomLog().info("UnGzipping stream (" + gZippedStream.length + " bytes)");

		// The constructor reads the gzip header, so input that is not gzip fails here with an
		// IOException.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(gZippedStream));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		
		byte[] buffer = new byte[BUFFER_SIZE];
		int readLength = -1;
		try {
			while ((readLength = gis.read(buffer)) != -1) { 
				os.write(buffer, 0, readLength);
			} 
		} finally {
			gis.close();
		}

		// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns the
		// full content.
		os.flush();
		os.close();

		byte[] unGzipped = os.toByteArray();

		getCustomLog().info("UNGZIPPED");
		getCustomLog().info("Original / unGzipped sizes (bytes): " + gZippedStream.length + " / " + unGzipped.length);
		return unGzipped;
	}
	
	/**
	 * Extracts the entry named <code>entryName</code> from the provided
	 * zipped stream and returns the resulted unzipped content.
	 * If multiple entries with matching names are found here, it returns the 
	 * first one available.
	 * 
	 * @param zippedStream the zipped input stream
	 * @param entryName the name of the entry to retrieve from the zipped stream
	 * @return the extracted unzipped content of the entry
	 * @throws FileNotFoundException if no entry having the provided name 
	 * is found into the original zippedStream
	 * @throws IOException in case of errors during inputstream manipulation
	 */
	public static byte[] unzipStreamAndGetEntry(byte[] zippedStream, String entryName) throws IOException {

		assert zippedStream != null : "Zipped stream cannot be null";
		assert entryName != null : "Entry name cannot be null";
		getCustomLog().info("Unzipping stream ({} bytes) to extract entry {}", zippedStream.length, entryName);

		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zippedStream));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		ZipEntry entry = null;
		
		byte[] buffer = null;
		int readLength = -1;
		// Entries are scanned in stream order, and names must match exactly, including any
		// directory prefix. The break keeps the first match.
		while ((entry = zis.getNextEntry()) != null) { 
			if (entryName.equals(entry.getName())) {
				buffer = new byte[BUFFER_SIZE];
				getCustomLog().info("Extracting: " + entry);
				while ((readLength = zis.read(buffer)) != -1) { 
					os.write(buffer, 0, readLength);
				}
				break;
			}
		} 

		os.flush();
		os.close();

		// buffer is allocated only once a matching entry is found, so it also serves as the found
		// flag. A matching empty entry yields a zero-length array.
		if (buffer != null) {
			byte[] unzipped = os.toByteArray();
			getCustomLog().info("Extracted entry {} from zipped stream", entryName);
			getCustomLog().info("Unzipped content length is {} bytes", unzipped.length);
			return unzipped;
		} else {
			getCustomLog().warn("Unable to find any entry named {} into provided zipped stream. Returning NULL", entryName);
			throw new FileNotFoundException("Unable to find any entry named " + entryName + " into provided zipped stream");
		}
	}
	
	
	/**
	 * Lists all entries available in the provided zipped inputstream
	 * 
	 * @param zippedStream the zipped input stream 
	 * @return an array of strings each of which provides the single entry name 
	 * 
	 * @throws Throwable in case of errors during manipulation of the stream
	 */
	public static String[] listEntriesInZippedStream(byte[] zippedStream) throws Throwable {

		getCustomLog().info("Listing entries in zipped stream (" + zippedStream.length + " bytes)");

		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zippedStream));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		ZipEntry entry = null;
		Collection<String> entries = new ArrayList<String>();
		while ((entry = zis.getNextEntry()) != null) { 
			entries.add(entry.getName());
			getCustomLog().info("Identified entry: " + entry);
		}
		os.flush();
		os.close();

		getCustomLog().info("Unzipped file contains {} entries. Listing follows...", entries.size());
		int counter = 1;
		for (String e : entries) {
			getCustomLog().info("Entry #{}: {}", counter++, e);
		}

		return entries.toArray(new String[entries.size()]);
	}
	
	/**
	 * Utility method converting the resulting byte array to a hex string
	 * and ensuring the final results contains 32 characters
	 * 
	 * @param toConvert the byte[] to be converted
	 * @return a string representing the hex-converted bytes
	 */
	private static String convertToHexString(final byte[] toConvert) {
		// Only 16-byte MD5 digests are expected. With assertions off, other lengths still convert,
		// to twice as many characters.
		assert toConvert.length == 16 : "Result length (in bytes) " +
				"should be 16 instead of " + toConvert.length; 
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < toConvert.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so
			// leading zeros survive. 0x0a becomes "10a" then "0a", and -1 becomes "1ff" then "ff".
			result.append(Integer.toString((toConvert[i] & 0xff) + 0x100, 16).substring(1));
		}
		assert result.length() == 32 : "Converted result length " +
				"should be 32 instead of " + result.length();  
		return result.toString();
	}
}

package org.belrarix.vrmf.core.helpers.beans.io.file;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Named;

import org.belrarix.vrmf.core.helpers.beans.AbstractHelperBean;
import org.belrarix.vrmf.core.helpers.singletons.io.resources.ResourcesUtils;

/**
 * File Handling utilities helper class
 */
@Named
public final class FileUtils extends AbstractHelperBean {
	private static final long serialVersionUID = 1850909888452866798L;

	/**
	 * Buffer size to be used when converting stuff from/to file
	 */
	private static final int BUFFER_SIZE = 32 * 1024;

	public FileUtils() {
		super();
	}

	/**
	 * Copies a file within its own path under a new filename
	 * 
	 * @param sourcePath
	 * @param sourceFilename
	 * @param targetFilename
	 * @return
	 * @throws IOException
	 */
	public File copyFile(File sourcePath, String sourceFilename, String targetFilename) throws IOException {
		return this.copyFile(sourcePath, sourceFilename, sourcePath, targetFilename);
	}

	/**
	 * Copies a file into target path preserving the original filename
	 * 
	 * @param sourcePath
	 * @param sourceFilename
	 * @param targetPath
	 * @return
	 * @throws IOException
	 */
	public File copyFile(File sourcePath, String sourceFilename, File targetPath) throws IOException {
		return this.copyFile(sourcePath, sourceFilename, targetPath, sourceFilename);
	}

	/**
	 * Copies a existing file to a target file
	 * 
	 * @param source
	 * @param target
	 * @return
	 * @throws IOException
	 */
	public File copyFile(File source, File target) throws IOException {
		return this.copyFile(source.getParentFile(), source.getName(), target.getParentFile(), target.getName());
	}

	/**
	 * Copies a file from one path to another one
	 * 
	 * @param sourcePath
	 * @param sourceFilename
	 * @param targetPath
	 * @param targetFilename
	 * @return
	 * @throws IOException
	 */
	public File copyFile(File sourcePath, String sourceFilename, File targetPath, String targetFilename) throws IOException {
		File source = new File(sourcePath, sourceFilename);
		File target = new File(targetPath, targetFilename);

		if (!source.exists()) {
			throw new IOException("Source file '" + source.getAbsolutePath() + "' does not exist!");
		} else if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
			throw new IOException("Source and target file have the same path!");
		}
		// The result is ignored: an existing target is kept and then overwritten by the output
		// stream.
		target.createNewFile();

		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(target);

			int totalLength = 0;
			int len = -1;
			byte[] buffer = new byte[8192];
			try {
				fis = new FileInputStream(source);
				while ((len = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					totalLength += len;
				}
				_log.info("Copied " + totalLength + " bytes from file '" + source.getAbsolutePath() + "' to file '" + target.getAbsolutePath() + "'");
				return target;
			} finally {
				// The input is closed again in the outer finally. A second close on a closed
				// stream has no effect.
				if (fis != null) {
					fis.close();
				}
			}
		} finally {
			if (fos != null) {
				// Flush is attempted and close always runs. Failures are logged, not thrown, so
				// they cannot hide an exception from the copy.
				try {
					try {
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (Throwable t) {
					_log.warn("Unable to flush or close output stream", t);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Throwable t) {
					_log.warn("Unable to close input stream");
				}
			}
		}
	}

	/**
	 * Store a content into a file
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @param content
	 *            Content to be stored
	 * @return
	 * @throws IOException
	 */
	public String storeFile(File path, String filename, byte[] content) throws IOException {
		// content must not be null. Its length is logged before anything is written.
		_log.info("Storing " + content.length + " bytes into file '" + filename + "' under '" + path.getAbsolutePath() + "'");

		String fullFilename = path.getAbsolutePath() + File.separator + filename;
		FileOutputStream fos = null;
		try {
			// An existing file with this name is truncated and overwritten.
			fos = new FileOutputStream(fullFilename);
			fos.write(content);
		} finally {
			if (fos != null) {
				try {
					try {
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (Throwable t) {
					_log.warn("Unable to flush or close stream", t);
				}
			}
		}

		_log.info("STORED");
		return fullFilename;
	}

	/**
	 * Reads current content of a file
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @return The stream of bytes read from file
	 * @throws IOException
	 */
	public byte[] readFile(File path, String filename) throws IOException {
		_log.info("Reading content of file '" + filename + "' under '" + path.getAbsolutePath() + "'");

		File file = new File(path, filename);

		long length = file.length();

		// File.length gives 0 both for an empty file and for a missing one, so a missing file
		// yields an empty array rather than an exception.
		if (length <= 0) {
			return new byte[] {};
		}

		// This assumes the file size fits in an int-sized array.
		byte[] content = new byte[(int) length];
		int readLength = -1;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Reads until the array is full or the file ends. readLength is only logged, and any
			// bytes left unfilled by a file that shrank meanwhile stay zero.
			readLength = fis.readNBytes(content, 0, content.length);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}

		_log.info("READ (" + readLength + " bytes out of " + length + " bytes in file)");
		return content;
	}

	/**
	 * Fetches the lines of a text file
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @param charset
	 *            Charset to be considered while reading the file
	 * @return
	 * @throws IOException
	 */
	public String[] fetchTextFileAsLines(File path, String filename, String charset) throws IOException {
		_log.info("Fetching file '" + filename + "' under path '" + path.getAbsolutePath() + "'");

		FileInputStream fstream = new FileInputStream(path.getAbsolutePath() + File.separator + filename);
		// Use DataInput Stream methods
		Collection<String> lines = new ArrayList<String>();
		DataInputStream in = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			in = new DataInputStream(fstream);
			// An unknown charset name throws here, after the file is opened. The finally still
			// closes the stream through in.
			isr = new InputStreamReader(in, Charset.forName(charset));
			br = new BufferedReader(isr);
			String line;
			// readLine strips line terminators, so an empty file gives an empty array.
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			// Closing in also closes fstream beneath it. The readers are closed afterwards, and a
			// repeated close is harmless.
			if (in != null) {
				try {
					in.close();
				} catch (Throwable t) {
					_log.warn("Unable to close stream", t);
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (Throwable t) {
					_log.warn("Unable to close stream reader", t);
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (Throwable t) {
					_log.warn("Unable to close stream reader", t);
				}
			}
		}
		_log.info("FETCHED");
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Fetches the content of a text file
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @param charset
	 *            Charset to be considered while reading the file
	 * @return
	 * @throws IOException
	 */
	public String fetchTextFile(File path, String filename, String charset) throws IOException {
		_log.info("Fetching file '" + filename + "' under path '" + path.getAbsolutePath() + "'");

		StringBuffer returned = new StringBuffer();

		File in = new File(path.getAbsolutePath() + File.separator + filename);
		byte[] buffer = new byte[BUFFER_SIZE];
		int readLength = -1;
		FileInputStream fis = null;
		// The charset is resolved before the file is opened, so an unknown name fails without
		// touching the file.
		Charset selectedCharset = Charset.forName(charset);
		// Bytes are decoded all at once so that multi-byte characters are never split across buffer reads
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			fis = new FileInputStream(in);
			while ((readLength = fis.read(buffer)) != -1) {
				bytes.write(buffer, 0, readLength);
			}
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		returned.append(new String(bytes.toByteArray(), selectedCharset));
		_log.info("FETCHED");
		return returned.toString();
	}

	/**
	 * Fetches the lines of a UTF8 file
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @return Returns the collection of each line of the UTF8 file
	 * @throws IOException
	 */
	public String[] fetchUTF8TextFileAsLines(File path, String filename) throws IOException {
		return this.fetchTextFileAsLines(path, filename, Charset.forName("UTF-8").name());
	}

	/**
	 * Fetches the content of a UTF8 file into a {@link String}
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @return The {@link String} representation of the textual content of the file if read as UTF8
	 * @throws IOException
	 */
	public String fetchUTF8TextFile(File path, String filename) throws IOException {
		return this.fetchTextFile(path, filename, Charset.forName("UTF-8").name());
	}

	/**
	 * Converts the content of a file to UTF8, storing it in a new file with the same name prefixed by "UTF-8_" under the same path
	 * 
	 * @param path
	 *            Base path
	 * @param filename
	 *            Filename
	 * @throws Throwable
	 */
	public void convertTextFileToUTF8(File path, String filename) throws Throwable {
		_log.info("Converting file '" + filename + "' under path '" + path.getAbsolutePath() + "'");

		File in = new File(path.getAbsolutePath() + File.separator + filename);
		// The output goes next to the input with a 'UTF-8_' prefix. Any previous output is deleted
		// first, and a failed delete aborts with an exception.
		File out = new File(path.getAbsolutePath() + File.separator + "UTF-8_" + filename);
		if (out.exists() && !out.delete()) {
			throw new RuntimeException("Cannot delete previous occurrence of file " + out.getAbsolutePath());
		}
		char[] buffer = new char[BUFFER_SIZE];
		int readLength = -1;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			fis = new FileInputStream(in);
			fos = new FileOutputStream(out);
			osw = new OutputStreamWriter(fos, "UTF-8");
			// The input is decoded as one stream with the platform default charset, so it is taken
			// to be in that encoding and a character across two chunks stays whole.
			InputStreamReader isr = new InputStreamReader(fis);
			while ((readLength = isr.read(buffer)) != -1) {
				osw.write(buffer, 0, readLength);
			}
		} finally {
			// The writer is closed before fos so its buffered characters are encoded and written
			// through fos first.
			if (osw != null) {
				try {
					try {
						osw.flush();
					} finally {
						osw.close();
					}
				} catch (Throwable t) {
					_log.warn("Unable to flush or close stream", t);
				}
			}
			if (fos != null) {
				try {
					try {
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (Throwable t) {
					_log.warn("Unable to flush or close stream", t);
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (Throwable t) {
					_log.warn("Unable to close stream", t);
				}
			}
		}
		_log.info("CONVERTED");
	}

	public final File getClasspathResourceAsFile(String resourceFullyQualifiedName) throws Throwable {
		String prefix = "TEMP_RES";
		// The suffix keeps the dot, e.g. 'conf/app.xml' gives '.xml'. If there is no dot after
		// position 0, the suffix is 'tmp' without a dot.
		String suffix = (resourceFullyQualifiedName.lastIndexOf(".") > 0 ? resourceFullyQualifiedName.substring(resourceFullyQualifiedName.lastIndexOf(".")) : "tmp");

		// Every call creates a new temporary file, and the caller owns it.
		File temporary = File.createTempFile(prefix, suffix);

		InputStream is = ResourcesUtils.getClasspathResourceAsStream(resourceFullyQualifiedName);
		OutputStream os = null;

		int len = -1;
		int totalLen = 0;
		byte[] buffer = new byte[8192];
		try {
			os = new FileOutputStream(temporary);
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				totalLen += len;
			}
			_log.info("Classpath resource '" + resourceFullyQualifiedName + "' is now available as file " + temporary.getAbsolutePath() + " (" + totalLen + " bytes transferred)");
			return temporary;
		} finally {
			if (os != null) {
				try {
					os.flush();
				} catch (Throwable t) {
					_log.error("Unable to flush output stream", t);
				}

				try {
					os.close();
				} catch (Throwable t) {
					_log.warn("Unable to close output stream", t);
				}

				try {
					is.close();
				} catch (Throwable t) {
					_log.warn("Unable to close input stream", t);
				}
			}
		}
	}
}

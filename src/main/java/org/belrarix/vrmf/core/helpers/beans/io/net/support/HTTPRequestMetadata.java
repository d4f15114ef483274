package org.belrarix.vrmf.core.helpers.beans.io.net.support;

import java.io.Serializable;
import java.util.Date;

import org.apache.http.Header;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;

/**
 * A data object holding information related to an HTTP response: metadata and
 * content
 * 
 */
public final class HTTPRequestMetadata implements Serializable {
	private static final long serialVersionUID = 2361791259305569203L;

	// region ----->> Fields <<-----
	private String _URL;
	private Date _downloadTimestamp;
	private long _downloadTime;
	private int _responseCode;
	private Header[] _headers;
	private byte[] _content;
	// endregion

	// region ----->> Constructors <<------
	public HTTPRequestMetadata() {
		super();
	}

	/**
	 * Builds a new HTTPRequestMetadata instance, setting all needed properties.
	 * 
	 * @param uRL
	 *            The download URL
	 * @param downloadTimestamp
	 *            The download timestamp
	 * @param downloadTime
	 *            The download time (in mSec)
	 * @param responseCode
	 *            The HTTP response code
	 * @param headers
	 *            The HTTP headers
	 * @param content
	 *            The file's content
	 */
	public HTTPRequestMetadata(String uRL, Date downloadTimestamp, long downloadTime, int responseCode,
			Header[] headers, byte[] content) {
		super();
		this._URL = uRL;
		this._downloadTimestamp = ObjectsUtils.rawClone(downloadTimestamp);
		this._downloadTime = ObjectsUtils.rawClone(downloadTime);
		this._responseCode = ObjectsUtils.rawClone(responseCode);
		this._headers = ObjectsUtils.rawClone(headers);
		this._content = ObjectsUtils.rawClone(content);
	}
	// endregion

	// region ----->> Getters <<-----
	/**
	 * @return the uRL
	 */
	public String getURL() {
		return this._URL;
	}

	/**
	 * @param uRL
	 *            the uRL to set
	 */
	public void setURL(String uRL) {
		this._URL = uRL;
	}

	/**
	 * @return the downloadTimestamp
	 */
	public Date getDownloadTimestamp() {
		return ObjectsUtils.rawClone(this._downloadTimestamp);
	}

	/**
	 * @param downloadTimestamp
	 *            the downloadTimestamp to set
	 */
	public void setDownloadTimestamp(Date downloadTimestamp) {
		this._downloadTimestamp = ObjectsUtils.rawClone(downloadTimestamp);
	}

	/**
	 * @return the downloadTime
	 */
	public long getDownloadTime() {
		return this._downloadTime;
	}

	/**
	 * @param downloadTime
	 *            the downloadTime to set
	 */
	public void setDownloadTime(long downloadTime) {
		this._downloadTime = downloadTime;
	}

	/**
	 * @return the responseCode
	 */
	public int getResponseCode() {
		return this._responseCode;
	}

	/**
	 * @param responseCode
	 *            the responseCode to set
	 */
	public void setResponseCode(int responseCode) {
		this._responseCode = responseCode;
	}

	/**
	 * @return the headers
	 */
	public Header[] getHeaders() {
		return ObjectsUtils.rawClone(this._headers);
	}

	/**
	 * @param headers
	 *            the headers to set
	 */
	public void setHeaders(Header[] headers) {
		this._headers = ObjectsUtils.rawClone(headers);
	}

	/**
	 * @return The filename associated with teh wrapped content (if specified in
	 *         the response headers; otherwise, an "&lt;UNAVAILABLE&gt;" string)
	 */
	public String getFilename() {
		// If headers are there...
		if (this._headers != null) {
			// ...and the Content-Disposition one (if any) is formatted as
			// expected...
			String contentDisposition = this.getHeader("Content-Disposition");
			// Everything after 'filename=' in the header is returned unchanged, so 'attachment;
			// filename=data.zip' gives 'data.zip'. Any quotes around the name are kept.
			if ((contentDisposition != null) && (contentDisposition.indexOf("filename=") != -1)) {
				// ...extract the filename
				return contentDisposition.substring(contentDisposition.indexOf("filename=") + "filename=".length());
			}
		}
		// Default
		return "<UNAVAILABLE>";
	}

	/**
	 * @return the content
	 */
	public byte[] getContent() {
		return ObjectsUtils.rawClone(this._content);
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(byte[] content) {
		this._content = ObjectsUtils.rawClone(content);
	}

	/**
	 * @return The wrapped content's length if the content is available;
	 *         otherwise -1
	 */
	public int getContentLength() {
		// -1 marks absent content, keeping it apart from an empty body, which gives 0.
		if (this._content != null) {
			return this._content.length;
		} else {
			return -1;
		}
	}

	/**
	 * @return The wrapped content's type if specified in the headers; otherwise
	 *         null.
	 */
	public String getContentType() {
		// Null when no Content-Type header is present or when no headers are set at all.
		return this.getHeader("Content-Type");
	}
	// endregion

	// region ----->> Helper methods <<-----

	/**
	 * Returns the value associated (if available) with a specific header
	 * 
	 * @param headerName
	 *            The name ot the header whose value is needed
	 * @return The value associated (if available) with the header; null if the
	 *         header is missing from the response
	 */
	private String getHeader(String headerName) {
		// The assertion is only checked when assertions are enabled. Otherwise a null name fails
		// at the comparison below when headers are present.
		assert (headerName != null) : "Header name cannot be null";
		if (this._headers != null) {
			for (Header h : this._headers) {
				// Header names match case-insensitively and the first match wins, so a repeated
				// header only ever yields its first value.
				if (headerName.equalsIgnoreCase(h.getName())) {
					return h.getValue();
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		StringBuffer toReturn = new StringBuffer();

		// 1. Metadata setup
		toReturn.append("URL           : ").append(this._URL).append("\n");
		// The timestamp is printed through Date.toString, so it appears in the JVM's default time
		// zone.
		toReturn.append("Downloaded @  : ").append(this._downloadTimestamp).append("\n");
		toReturn.append("Download time : ").append(this._downloadTime).append(" mSec").append("\n");
		toReturn.append("Response code : ").append(this._responseCode).append("\n");

		// 2. Headers printing
		if (this._headers != null) {
			toReturn.append("Headers       : ").append("\n");
			for (Header h : this._headers) {
				// One line per header in stored order, and repeated headers each get their own
				// line.
				toReturn.append("                * ").append(h.getName()).append(": ").append(h.getValue()).append("\n");
			}
		}

		// 3. Filename printing
		toReturn.append("File name     : ").append(this.getFilename()).append("\n");

		// 4. Content metadata printing
		if (this._content != null) {

			// Length and type are printed only when content is set. Content left null shows
			// neither line, even with a Content-Type header.
			toReturn.append("Content length: ").append(this._content.length).append("\n");

			toReturn.append("Content type  : ").append(this.getContentType()).append("\n");
		}

		// 5. Return the string
		return toReturn.toString();
	}
	// endregion
}

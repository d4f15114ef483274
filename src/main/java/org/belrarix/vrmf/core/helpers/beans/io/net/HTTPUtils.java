/*
 * Fetches web resources over HTTP with Apache HttpClient, decodes them as text, writes pages to
 * disk and probes TCP services. Every fetch overload passes its arguments, filling in defaults, to
 * the five-argument fetchURLAsBytes, which builds a fresh client for each call and returns status,
 * headers, body and timing as an HTTPRequestMetadata. The string variants decode that body with a
 * charset and never follow redirects. Proxy and timeout settings are instance state read on each
 * call, so they must be set before fetching. The static helpers need no instance.
 */
package org.belrarix.vrmf.core.helpers.beans.io.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HttpContext;
import org.belrarix.vrmf.core.helpers.beans.AbstractHelperBean;
import org.belrarix.vrmf.core.helpers.beans.io.net.support.HTTPRequestMetadata;
import org.belrarix.vrmf.core.impl.design.patterns.pair.NameValuePair;

/**
 * A utility class for fetching data using the HTTP protocol.
 */

@Named
public final class HTTPUtils extends AbstractHelperBean 
{
	private static final long serialVersionUID = 5145127782905297515L;

	/**
	 * Default timeout in milliseconds for overloads that take none; left at 0, the connect and
	 * read limits passed to HttpClient are 0, which the library treats as no limit.
	 */
	private int _timeout = 0;

	/**
	 * When true and a proxy host is set, NTLM-style credentials built from the proxy fields below
	 * are sent for any auth scope.
	 */
	private boolean _mustAuthenticate = false;	
	/**
	 * A null proxy host means requests go direct and the remaining proxy fields are ignored.
	 */
	private String _proxyHost;	
	private int _proxyPort;
	private String _proxyUsername;
	private String _proxyPassword;
	private String _proxyClientHost;
	private String _proxyDomain;
	
	public HTTPUtils() 
	{
		super();
	};

	/**
	 * Sets only the default timeout; proxy settings start unset, so requests go direct.
	 */
	public HTTPUtils(int timeout) 
	{
		_timeout = timeout;
	};

	public boolean getMustAuthenticate(){
		return _mustAuthenticate;
	}

	public void setMustAuthenticate(boolean mustAuthenticate){
		_mustAuthenticate = mustAuthenticate;
	}

	
	public String getProxyHost(){
		return _proxyHost;
	}

	public void setProxyHost(String proxyHost){
		_proxyHost = proxyHost;
	}

	public int getProxyPort(){
		return _proxyPort;
	}

	public void setProxyPort(int proxyPort){
		_proxyPort = proxyPort;
	}

	public String getProxyUsername() {
		return _proxyUsername;
	}

	public void setProxyUsername(String proxyUsername) {
		_proxyUsername = proxyUsername;
	}

	public String getProxyPassword() {
		return _proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		_proxyPassword = proxyPassword;
	}

	public String getProxyClientHost() {
		return _proxyClientHost;
	}

	public void setProxyClientHost(String proxyClientHost) {
		_proxyClientHost = proxyClientHost;
	}

	public String getProxyDomain() {
		return _proxyDomain;
	}

	public void setProxyDomain(String proxyDomain) {
		_proxyDomain = proxyDomain;
	}

	
	/**
	 * Fetches without following redirects and decodes the raw bytes with the named charset; the
	 * status code is not checked, so an error response's body is returned as well. An unknown
	 * charset name raises UnsupportedEncodingException, an IOException.
	 */
	public String fetchHTMLPageAsString(HttpRequestBase method, String URL, String charset, Collection<NameValuePair>  headers, int timeout)
				throws IOException {
		// Fetch the page as bytes
		HTTPRequestMetadata response = fetchURLAsBytes(method, URL, headers, DONT_FOLLOW_REDIRECTS, timeout);
			
		return new String(response.getContent(), charset);
	};

	public String fetchHTMLPageAsString(HttpRequestBase method, String URL, String charset, Collection<NameValuePair>  headers)
				throws IOException {
		return fetchHTMLPageAsString(method, URL, charset, headers, _timeout);
	};

	
	/**
	 * Convenience overloads: a missing method becomes a new GET, missing headers become null and a
	 * missing timeout becomes the instance default.
	 */
	public String fetchHTMLPageAsString(String URL, String charset)
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, charset, null, _timeout);
	};

	public String fetchHTMLPageAsString(String URL, String charset, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, charset, null, timeout);
	};

	public String fetchHTMLPageAsString(HttpRequestBase method, String URL, String charset)
				throws IOException {
		return fetchHTMLPageAsString(method, URL, charset, null, _timeout);
	};

	public String fetchHTMLPageAsString(HttpRequestBase method, String URL, String charset, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(method, URL, charset, null, timeout);
	};

	/**
	 * Same defaults as above, with UTF-8 as the charset.
	 */
	public String fetchHTMLPageAsUTF8String(String URL)
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, "UTF-8", null, _timeout);
	};
	
	public String fetchHTMLPageAsUTF8String(String URL, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, "UTF-8", null, timeout);
	};

	public String fetchHTMLPageAsUTF8String(HttpRequestBase method, String URL)
				throws IOException {
		return fetchHTMLPageAsString(method, URL, "UTF-8", null, _timeout);
	};

	public String fetchHTMLPageAsUTF8String(HttpRequestBase method, String URL, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(method, URL, "UTF-8", null, timeout);
	};
	
	public String fetchHTMLPageAsUTF8String(String URL, Collection<NameValuePair> headers)
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, "UTF-8", headers, _timeout);
	};
	
	public String fetchHTMLPageAsUTF8String(String URL, Collection<NameValuePair> headers, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(new HttpGet(), URL, "UTF-8", headers, timeout);
	};

	public String fetchHTMLPageAsUTF8String(HttpRequestBase method, String URL, Collection<NameValuePair>  headers)
				throws IOException {
		return fetchHTMLPageAsString(method, URL, "UTF-8", headers, _timeout);
	};
	
	public String fetchHTMLPageAsUTF8String(HttpRequestBase method, String URL, Collection<NameValuePair>  headers, int timeout) 
				throws IOException {
		return fetchHTMLPageAsString(method, URL, "UTF-8", headers, timeout);
	};
	

	/**
	 * Builds a dedicated client, configures timeouts, redirects, retries and proxy, runs the
	 * request, reads the whole body into memory and shuts the client down. IOExceptions from the
	 * network propagate unchanged, while a URL that still cannot be parsed after encoding becomes
	 * a RuntimeException.
	 */
	public HTTPRequestMetadata fetchURLAsBytes(HttpRequestBase method, String URL, Collection<NameValuePair> headers, boolean followRedirects, int timeout)
		throws IOException {
		
		DefaultHttpClient client = new DefaultHttpClient();
	        try {
				// The timeout is split with integer division: for 10000 ms, waiting for a pooled
				// connection and connecting each get 5000 ms and each socket read gets 10000 ms; a
				// timeout of 1 gives 0 for the first two.
				client.getParams().setParameter(ClientPNames.CONN_MANAGER_TIMEOUT, new Long(timeout/2));
				client.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, followRedirects);
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout/2);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
				// Replaces the library's default retry policy, so a failed request fails the call
				// at once.
				client.setHttpRequestRetryHandler(new NoRetryHandler());

				// The URL is percent-encoded first so that spaces or non-ASCII characters do not
				// make the URI constructor throw.
				method.setURI(new URI(encode(URL)));

				// addHeader appends, so repeated names are all sent, and a method object reused
				// across calls keeps headers added earlier. Values are sent as their toString
				// form.
				if (headers != null && !headers.isEmpty()) 
					for (NameValuePair header : headers) 
						method.addHeader(header.getName(), header.getValue().toString());
				
				// The proxy is always addressed with the default scheme, plain HTTP, whatever the
				// target URL's scheme.
				if (_proxyHost != null) {
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(_proxyHost, _proxyPort, HttpHost.DEFAULT_SCHEME_NAME));
					
					if (_mustAuthenticate)
					    client.getCredentialsProvider().setCredentials(
					    		AuthScope.ANY, 
					    		new NTCredentials(_proxyUsername, _proxyPassword, _proxyClientHost, _proxyDomain));
				}

				// Timing starts before execution, so the recorded duration covers connecting, the
				// response and reading the body.
				long start = System.currentTimeMillis();
				
				_log.debug("Fetching {} via {}", URL, method);
				
				HttpResponse response = client.execute(method);
				HttpEntity entity = response.getEntity();

				int statusCode = response.getStatusLine().getStatusCode();
				String statusMessage = response.getStatusLine().getReasonPhrase();
				
				long end = System.currentTimeMillis();
				
				_log.debug("Done. Fetched {} (status code is {} [ {} ])", URL, statusCode, statusMessage);
		
		        //Now to get the content of the response
		        //
		        int readLength = -1;
		        // The body is copied in 8192-byte chunks into an in-memory stream, so the whole
		        // response is held in memory.
		        byte[] buffer = new byte[BUFFER_SIZE];
		
		        //Reads the bytes
		        //
		        // A response without a body (HEAD, 204, 304) has no entity and gives an empty content
		        InputStream _resultStream = entity == null ? InputStream.nullInputStream() : entity.getContent();
		        ByteArrayOutputStream stream = null;

		        stream = new ByteArrayOutputStream();

		        try {
			        // Writes the bytes in the output stream
			        //
		        	while ((readLength = _resultStream.read(buffer)) != -1) 
			            stream.write(buffer, 0, readLength);
		        } finally {
		        	if (_resultStream != null)
		        		_resultStream.close();
		        }		        
		
		        // Returns the byte array
		        //
		        byte[] result = stream.toByteArray();
		        // Taken again after the body is read, overwriting the value logged with the status
		        // line.
		        end = System.currentTimeMillis();
		        
		        Header[] responseHeaders = response.getAllHeaders();
		        
		        // Frees the connection before cleanup; the manager is shut down in the finally
		        // block regardless.
		        method.releaseConnection();
		        
		        ClientConnectionManager manager = client.getConnectionManager();
		        
				manager.closeExpiredConnections();
				// Uses the instance default, not the timeout argument, doubled as the idle limit.
				manager.closeIdleConnections(_timeout*2, TimeUnit.MILLISECONDS);
		        
				// The start time is wall-clock time from before execution, and the duration is in
				// milliseconds.
				return new HTTPRequestMetadata(URL, new Date(start), end-start, statusCode, responseHeaders, result);
			} catch (URISyntaxException URISe) {
				throw new RuntimeException(URISe);
			} finally {
				// The client serves this call alone, so its connections are closed with it
				client.getConnectionManager().shutdown();
			}
	}
	
	/**
	 * Shorthand overloads that always issue a request without following redirects, defaulting to
	 * GET, no headers and the instance timeout.
	 */
	public HTTPRequestMetadata fetchURLAsBytes(String URL)
			throws IOException {
		return fetchURLAsBytes(new HttpGet(), URL, null, DONT_FOLLOW_REDIRECTS, _timeout);
	};

	public HTTPRequestMetadata fetchURLAsBytes(String URL, int timeout)
			throws IOException {
		return fetchURLAsBytes(new HttpGet(), URL, null, DONT_FOLLOW_REDIRECTS, timeout);
	};

	public HTTPRequestMetadata fetchURLAsBytes(String URL, Collection<NameValuePair> headers)
			throws IOException {
		return fetchURLAsBytes(new HttpGet(), URL, headers, DONT_FOLLOW_REDIRECTS, _timeout);
	};

	public HTTPRequestMetadata fetchURLAsBytes(String URL, Collection<NameValuePair> headers, int timeout)
				throws IOException {
		return fetchURLAsBytes(new HttpGet(), URL, headers, DONT_FOLLOW_REDIRECTS, timeout);
	};
	
	public HTTPRequestMetadata fetchURLAsBytes(HttpRequestBase method, String URL)
			throws IOException {
		return fetchURLAsBytes(method, URL, null, DONT_FOLLOW_REDIRECTS, _timeout);
	};

	public HTTPRequestMetadata fetchURLAsBytes(HttpRequestBase method, String URL, int timeout)
			throws IOException {
		return fetchURLAsBytes(method, URL, null, DONT_FOLLOW_REDIRECTS, timeout);
	};
	
	/**
	 * Writes the text to path/filename in the given charset, replacing any existing file, and
	 * returns the same text unchanged. An unknown charset name throws an unchecked exception from
	 * Charset.forName before anything is written.
	 */
	public String storePage(String page, File path, String filename, String charset) throws IOException
	{
		_log.debug(new StringBuilder("Storing page as '")
						.append(filename)
						.append("' under path '")
						.append(path.getName())
						.append("'")
								.toString());			
		
		// The target is the directory's absolute path joined to the file name with the platform
		// separator.
		File out = new File(new StringBuilder(path.getAbsolutePath())
								.append(File.separator)
								.append(filename)
										.toString());		
			
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;		
		
		try {
			fos = new FileOutputStream(out);
			writer = new OutputStreamWriter(fos, Charset.forName(charset));
			writer.write(page);
			writer.flush();
			
			_log.debug("Page has been stored");		
		} finally {
			if (writer != null)
				writer.close();			
			if (fos != null)
				fos.close();
		}
		
		return page;
	}
	
	public String storePageAsUTF8(String page, File path, String filename) throws IOException
	{
		return storePage(page, path, filename, "UTF-8");
	}

	/**
	 * Reports whether a TCP connection to host:port can be opened; any failure, including an
	 * unknown host, yields false rather than an exception.
	 */
	public static boolean checkService(String host, int port) {

		try {
			new Socket(host, port).close();

			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * HttpClient passes the number of attempts made so far, starting at 1, so this handler never
	 * allows a retry.
	 */
	private static class NoRetryHandler implements HttpRequestRetryHandler 
	{
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) 
		{
			if (executionCount >= 1)
				return false;
			else
				return true;
		};
	}

	public static String encode(String toEncode) {

		URL url;

		try {
			url = new URL(toEncode);
			URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
					url.getQuery(), url.getRef());

			return uri.toASCIIString();
		} catch (MalformedURLException MURLe) {
			return toEncode;
		} catch (URISyntaxException URISe) {
			return toEncode;
		}
	}

	public static String decode(String toDecode) {

		try {
			URI uri = new URI(toDecode);

			// The decoded path is used, and user info and fragment are dropped; a port of -1 makes
			// the URL omit the port.
			URL url = new URL(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getPath());

			String decoded = url.toString();
			if (uri.getQuery() != null)
				decoded += "?" + uri.getQuery();

			return decoded;
		} catch (URISyntaxException URISe) {
			return toDecode;
		} catch (MalformedURLException MURLe) {
			return toDecode;
		}

	}
	
    /**
     * Named values for the followRedirects argument of fetchURLAsBytes.
     */
    public static final boolean FOLLOW_REDIRECTS = true;
    public static final boolean DONT_FOLLOW_REDIRECTS = false;
	private static final int BUFFER_SIZE = 8192;
	
}

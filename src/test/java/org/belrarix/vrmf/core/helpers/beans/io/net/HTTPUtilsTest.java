/*
 * Runs HTTPUtils against local servers. A JDK HttpServer on an ephemeral loopback port serves a
 * page, a redirect and an empty reply, while a raw socket server checks that the client closes its
 * connection after a fetch. Service checks are made before and after the server stops, and URL
 * encoding of spaces is also covered.
 */
package org.belrarix.vrmf.core.helpers.beans.io.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.apache.http.client.methods.HttpHead;

import org.belrarix.vrmf.core.helpers.beans.io.net.support.HTTPRequestMetadata;
import org.belrarix.vrmf.core.impl.design.patterns.pair.NameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HTTPUtilsTest {

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Sends a UTF-8 text body with its exact length declared, and closes the response stream to
	 * finish the exchange.
	 */
	private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Test
	public void fetchesFromALoopbackServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the X-Test request header so the test can see the headers passed to the fetch.
		server.createContext("/page", exchange -> reply(exchange, 200, "caf\u00e9 " + exchange.getRequestHeaders().getFirst("X-Test")));
		server.createContext("/moved", exchange -> {
			exchange.getResponseHeaders().add("Location", "/page");
			reply(exchange, 302, "moved");
		});
		server.createContext("/empty", exchange -> {
			// A length of -1 tells HttpServer that no body follows.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		int port = server.getAddress().getPort();
		String base = "http://127.0.0.1:" + port;
		try {
			HTTPUtils http = new HTTPUtils(5000);
			// The header value is the Integer 42 and arrives as the text 42.
			HTTPRequestMetadata fetched = http.fetchURLAsBytes(base + "/page", List.of(new NameValuePair("X-Test", 42)));
			assertEquals(200, fetched.getResponseCode());
			assertEquals("text/plain; charset=utf-8", fetched.getContentType());
			assertEquals("caf\u00e9 42", new String(fetched.getContent(), StandardCharsets.UTF_8));

			// Responses without a body give their status and an empty content
			HTTPRequestMetadata empty = http.fetchURLAsBytes(base + "/empty");
			assertEquals(204, empty.getResponseCode());
			assertEquals(0, empty.getContentLength());
			// An explicit HttpHead request object can be supplied in place of the URL-only form.
			assertEquals(204, http.fetchURLAsBytes(new HttpHead(), base + "/empty").getResponseCode());

			// Redirects are not followed: the redirect's own body comes back
			String page = http.fetchHTMLPageAsUTF8String(base + "/moved");
			assertEquals("moved", page);
			http.storePageAsUTF8(page, _folder.getRoot(), "page.html");
			assertEquals("moved", Files.readString(new File(_folder.getRoot(), "page.html").toPath()));

			// checkService reports true while something listens on the port, and false once the
			// server has stopped.
			assertTrue(HTTPUtils.checkService("127.0.0.1", port));
		} finally {
			server.stop(0);
		}
		assertFalse(HTTPUtils.checkService("127.0.0.1", port));

		// encode escapes spaces in both the path and the query as %20, and decode reverses it.
		assertEquals("http://127.0.0.1/a%20b?q=x%20y", HTTPUtils.encode("http://127.0.0.1/a b?q=x y"));
		assertEquals("http://127.0.0.1/a b?q=x y", HTTPUtils.decode("http://127.0.0.1/a%20b?q=x%20y"));
	}

	@Test
	public void closesTheConnectionOfEachFetch() throws Exception {
		// Uses a backlog of 1 on the loopback address; the single accepted connection is then
		// served by hand.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			FutureTask<Integer> afterReply = new FutureTask<>(() -> {
				try (Socket socket = server.accept()) {
					// The 3-second timeout keeps the read after the reply from hanging if the
					// client leaves the connection open.
					socket.setSoTimeout(3000);
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
					while (!in.readLine().isEmpty()) {
						// skips the request headers
					}
					// A minimal HTTP/1.1 reply with Content-Length 2 leaves the connection
					// reusable, so only a close by the client ends it.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(StandardCharsets.US_ASCII));
					// Returns -1 once the client closes its end; a timeout would make the future
					// fail instead.
					return in.read();
				}
			});
			new Thread(afterReply).start();
			assertEquals("ok", new HTTPUtils(5000).fetchHTMLPageAsUTF8String("http://127.0.0.1:" + server.getLocalPort() + "/"));
			// The client has closed its kept-alive connection by the time the fetch returns
			assertEquals(-1, (int) afterReply.get());
		}
	}
}

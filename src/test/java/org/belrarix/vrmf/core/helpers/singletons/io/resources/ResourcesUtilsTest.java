/*
 * Reads a test resource through ResourcesUtils and through a classpath: URL served by the protocol
 * Handler, and checks how each lookup reports a missing resource.
 */
package org.belrarix.vrmf.core.helpers.singletons.io.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.belrarix.vrmf.core.extensions.protocols.classpath.Handler;
import org.junit.Test;

public class ResourcesUtilsTest {

	/**
	 * Reads the whole stream as ASCII text and closes it.
	 */
	private static String read(InputStream stream) throws Exception {
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		}
	}

	@Test
	public void resourcesAndTheClasspathProtocol() throws Throwable {
		assertEquals("hello", read(ResourcesUtils.getClasspathResourceAsStream("vrmf-resource.txt")));
		assertTrue(ResourcesUtils.getClasspathResourcePath("vrmf-resource.txt").endsWith("/vrmf-resource.txt"));
		// A missing resource gives a null URL, but the stream lookup throws FileNotFoundException
		// instead.
		assertNull(ResourcesUtils.getClasspathResourceAsURL("missing.txt"));
		try {
			ResourcesUtils.getClasspathResourceAsStream("missing.txt");
			fail("A missing resource has no stream");
		} catch (FileNotFoundException FNFe) {
			assertEquals("Unable to find resource missing.txt", FNFe.getMessage());
		}

		// The handler is passed directly to the URL, so no global handler registration is needed.
		URL url = new URL(null, "classpath:vrmf-resource.txt", new Handler(getClass().getClassLoader()));
		assertEquals("hello", read(url.openStream()));
	}
}

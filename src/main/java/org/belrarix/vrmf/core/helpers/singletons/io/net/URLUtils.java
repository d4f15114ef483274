package org.belrarix.vrmf.core.helpers.singletons.io.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;

/**
 * URL helpers
 */
public class URLUtils extends AbstractHelperSingleton {

	/**
	 * UTF-8 URL encoding of a request parameter ('&' becomes %26, a space '+').
	 */
	public static String encode(String toEncode) {
		return URLEncoder.encode(toEncode, StandardCharsets.UTF_8);
	}
}

/*
 * FilterableProperties fixed to UTF-8, so strings loaded from an InputStream are re-decoded as
 * UTF-8.
 */
package org.belrarix.vrmf.core.extensions.properties;

import java.nio.charset.Charset;

public class FilterableUTF8Properties extends FilterableProperties {
	private static final long serialVersionUID = -120937417075361511L;

	public FilterableUTF8Properties() {
		super(Charset.forName("UTF-8"));
	}
}

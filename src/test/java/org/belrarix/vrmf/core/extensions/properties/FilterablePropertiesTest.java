/*
 * Checks that the UTF-8 properties variant decodes stream, reader and XML sources to the same
 * text. It also checks that filtering returns a Properties holding the keys that match a prefix or
 * a regular expression.
 */
package org.belrarix.vrmf.core.extensions.properties;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.Test;

public class FilterablePropertiesTest {

	private static ByteArrayInputStream utf8(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void decodesEachSourceOnceAndFilters() throws Exception {
		FilterableProperties fromStream = new FilterableUTF8Properties();
		fromStream.load(utf8("name=caf\u00e9\ndb.url=u\ndb.user=x\ndbXurl=y"));
		assertEquals("caf\u00e9", fromStream.getProperty("name"));

		// The prefix is matched literally, so dbXurl is left out and the dot is not a wildcard.
		Properties filtered = fromStream.filter("db.");
		assertEquals(Set.of("db.url", "db.user"), filtered.keySet());
		// A compiled pattern filters by regular expression instead of by prefix.
		assertEquals(Set.of("name"), fromStream.filter(Pattern.compile("n.*")).keySet());

		FilterableProperties fromReader = new FilterableUTF8Properties();
		fromReader.load(new StringReader("name=caf\u00e9"));
		assertEquals("caf\u00e9", fromReader.getProperty("name"));

		FilterableProperties fromXML = new FilterableUTF8Properties();
		// The JDK resolves this DTD itself, without the network
		fromXML.loadFromXML(utf8("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\"><properties><entry key=\"name\">caf\u00e9</entry></properties>"));
		assertEquals("caf\u00e9", fromXML.getProperty("name"));

		// The plain class reads the stream one byte per character, so the two UTF-8 bytes of é
		// come back as two characters.
		FilterableProperties undecoded = new FilterableProperties();
		undecoded.load(utf8("name=caf\u00e9"));
		assertEquals("caf\u00c3\u00a9", undecoded.getProperty("name"));
	}
}

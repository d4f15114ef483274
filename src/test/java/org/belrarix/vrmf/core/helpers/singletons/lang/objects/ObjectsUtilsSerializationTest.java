/*
 * Sends one small list through ObjectsUtils' serialization helpers: gzipped bytes, a deep raw
 * clone and a hex string form. It then checks that bytes written without gzip fail when read as
 * gzipped, so the stream flag used for writing must match the one used for reading.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.junit.Test;

public class ObjectsUtilsSerializationTest {

	@Test
	public void serializationCloneAndHexRoundTrips() {
		ArrayList<Object> graph = new ArrayList<>(Arrays.asList("a", 1, new Date(5)));

		assertEquals(graph, ObjectsUtils.deserialize(ObjectsUtils.serialize(graph, ObjectsUtils.GZIP_STREAM), ObjectsUtils.GZIP_STREAM));
		ArrayList<Object> clone = ObjectsUtils.rawClone(graph);
		assertEquals(graph, clone);
		// The Date is a mutable element, so getting a distinct instance back shows that rawClone
		// copies elements rather than sharing them.
		assertNotSame(graph.get(2), clone.get(2));

		String hex = ObjectsUtils.convertToString(graph, ObjectsUtils.DONT_GZIP_STREAM);
		assertTrue(hex.matches("([0-9a-f]{2})+"));
		assertEquals(graph, ObjectsUtils.convertToObject(hex, ObjectsUtils.DONT_GZIP_STREAM));

		try {
			ObjectsUtils.deserialize(ObjectsUtils.serialize(graph, ObjectsUtils.DONT_GZIP_STREAM), ObjectsUtils.GZIP_STREAM);
			fail("A plain stream cannot be read as gzipped");
		} catch (WrappedRuntimeException WRe) {
			// Only the first 38 characters are compared, which is the fixed prefix of the wrapped
			// exception's message.
			assertEquals("Cannot deserialize gzipped byte stream", WRe.getMessage().substring(0, 38));
		}
	}
}

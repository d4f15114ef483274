/*
 * Marshals a field-accessed JAXB bean to XML, with and without the declaration, and reads the
 * fragment back through JAXBUtils. As the expected text shows, name becomes an attribute and x
 * becomes an element.
 */
package org.belrarix.vrmf.core.impl.serialization.xml;

import static org.junit.Assert.*;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;
import org.junit.Test;

public class JAXBSerializableSkeletonTest {

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Point extends JAXBSerializableSkeleton {
		private static final long serialVersionUID = 1L;
		@XmlAttribute
		String name;
		int x;
	}

	@Test
	public void beanToXmlAndBack() throws Exception {
		Point point = new Point();
		point.name = "origin";
		point.x = 3;
		String xml = point.toXML();
		assertTrue(xml, xml.startsWith("<?xml"));
		assertTrue(xml, xml.contains("<point name=\"origin\">"));
		assertTrue(xml, xml.contains("<x>3</x>"));

		String fragment = point.toXML(JAXBUtils.OMIT_XML_DECLARATION);
		// Dropping the declaration must leave the rest of the document unchanged, which this
		// comparison of the text after the declaration checks.
		assertEquals(xml.substring(xml.indexOf("<point")).trim(), fragment.trim());
		Point read = JAXBUtils.fromXML(Point.class, fragment);
		assertEquals("origin", read.name);
		assertEquals(3, read.x);
	}
}

/*
 * Builds documents with XMLPrettyPrinter, which tracks open tags so that close must name the last
 * one, indents children with tabs and escapes attribute values. XMLBuilderUtils.prettyPrint
 * reindents existing XML text.
 */
package org.belrarix.vrmf.core.helpers.beans.text.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.belrarix.vrmf.core.helpers.singletons.text.xml.XMLBuilderUtils;
import org.belrarix.vrmf.core.impl.design.patterns.pair.NameValuePair;
import org.junit.Test;

public class XMLPrettyPrinterTest {

	@Test
	public void buildsAnIndentedDocument() {
		XMLPrettyPrinter printer = new XMLPrettyPrinter();
		printer.open("root", new NameValuePair("id", "a\"1"));
		printer.element("name", "A&B");
		printer.element("count", 5);
		printer.element("missing", null);
		printer.close("root");

		// Text goes into CDATA, numbers are written as plain text and null becomes a nil child;
		// the header is present unless switched off.
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root id=\"a&quot;1\">"
				+ "\n\t<name><![CDATA[A&B]]></name>\n\t<count>5</count>\n\t<missing><nil/></missing>\n</root>",
				printer.toString());

		printer.reset();
		printer.open("a");
		try {
			printer.close("b");
			fail("A tag other than the last opened cannot be closed");
		} catch (RuntimeException RTe) {
			assertEquals("Cannot close tag 'b': last opened tag was a", RTe.getMessage());
		}
	}

	@Test
	public void attributeValuesAreEscaped() {
		XMLPrettyPrinter printer = new XMLPrettyPrinter();
		printer.setIncludeHeaders(false);
		printer.open("a", new NameValuePair("v", "R&D<1>"));
		printer.empty("b", new NameValuePair("v", "x&y\""));
		printer.close();
		// In attributes only the ampersand, the less-than sign and the quote are escaped, while
		// the greater-than sign stays as it is.
		assertEquals("<a v=\"R&amp;D&lt;1>\">\n\t<b v=\"x&amp;y&quot;\"/>\n</a>", printer.toString());
	}

	@Test
	public void prettyPrintReindentsText() throws Exception {
		String printed = XMLBuilderUtils.prettyPrint("<a>  <b>x</b>\n<c/></a>");
		// Cutting at the root tag drops whatever declaration prettyPrint writes in front of it.
		assertEquals("<a>\n  <b>x</b>\n  <c/>\n</a>", printed.substring(printed.indexOf("<a>")).trim());
	}
}

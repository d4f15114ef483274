package org.belrarix.vrmf.core.helpers.singletons.text.xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Small helpers to write tags and to walk the children of a DOM node.
 */
public class XMLBuilderUtils extends AbstractHelperSingleton {

	public static String open(Class<?> tag) {
		return open(tag.getSimpleName());
	}

	public static String open(String tag) {
		return "<" + tag + ">";
	}

	public static String close(Class<?> tag) {
		return close(tag.getSimpleName());
	}

	public static String close(String tag) {
		return "</" + tag + ">";
	}

	/**
	 * The first direct child with the given name, or null when there is none.
	 */
	public static Node getFirstChildByName(Node parent, String name) {
		Collection<Node> children = filterChildrenByName(parent, name);
		return children.isEmpty() ? null : children.iterator().next();
	}

	/**
	 * The direct children with the given name, in document order.
	 */
	public static Collection<Node> filterChildrenByName(Node parent, String name) {
		Collection<Node> filtered = new ArrayList<>();
		NodeList children = parent.getChildNodes();
		for (int c = 0; c < children.getLength(); c++) {
			if (name.equals(children.item(c).getNodeName())) {
				filtered.add(children.item(c));
			}
		}
		return filtered;
	}

	/**
	 * Reindents an XML text, one element a line.
	 */
	public static String prettyPrint(String xml) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StringWriter result = new StringWriter();
		transformer.transform(new StreamSource(new StringReader(xml.replaceAll(">\\s+<", "><"))), new StreamResult(result));
		return result.toString();
	}
}

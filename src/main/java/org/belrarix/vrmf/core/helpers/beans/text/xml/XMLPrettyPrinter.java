/*
 * Builds an XML document as text, one fragment per call, into a shared buffer that toString
 * returns. Each open, empty, element, comment, cdata, text and nil call appends its fragment to
 * that buffer and also returns it. A depth counter and a stack of open tag names let close find
 * the matching name and indent, and a flag records whether the current element got inline content
 * so its closing tag stays on the same line. Calls made at depth zero may also emit the XML
 * declaration and, when a namespace is set, the schema declarations on the root tag.
 */
package org.belrarix.vrmf.core.helpers.beans.text.xml;

import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Named;

import org.belrarix.vrmf.core.helpers.beans.AbstractHelperBean;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.impl.design.patterns.pair.NameValuePair;

@Named
public class XMLPrettyPrinter extends AbstractHelperBean {
	private static final long serialVersionUID = 4707099744775433210L;

	/**
	 * Every fragment is appended here, and toString returns it; reset replaces it with an empty
	 * builder.
	 */
	protected StringBuilder _content = new StringBuilder();
	protected String _namespace = null;
	protected URI _namespaceURI = null;
	protected URL _schemaLocation = null;
	/**
	 * Repeated once per level to indent; hardReset sets it to a single tab.
	 */
	protected String _padder = null;
	protected boolean _includeHeaders = true;

	/**
	 * Names pushed by open and popped by close, so a close without a name writes the most recently
	 * opened tag.
	 */
	protected Stack<String> _tagStack = new Stack<>();
	protected int _level = 0;
	/**
	 * True once text, CDATA or nil has been written inside the current element; close then writes
	 * its end tag inline instead of on a new indented line.
	 */
	protected boolean _hasContent = false;

	public XMLPrettyPrinter() {
		super();
		// Sets the defaults (tab padding, headers on, no namespace); the constructors below apply
		// their arguments only after this runs.
		this.hardReset();
	}

	public XMLPrettyPrinter(String namespace, URI namespaceURI, URL schemaLocation) {
		this();
		this._namespace = namespace;
		this._namespaceURI = namespaceURI;
		this._schemaLocation = schemaLocation;
	}

	public XMLPrettyPrinter(String namespace, URI namespaceURI, URL schemaLocation, String padder) {
		this(namespace, namespaceURI, schemaLocation);
		this._padder = padder;
	}

	public final URI getNamespaceURI() {
		return this._namespaceURI;
	}

	public final void setNamespaceURI(URI namespaceURI) {
		this._namespaceURI = namespaceURI;
	}

	public final URL getSchemaLocation() {
		return this._schemaLocation;
	}

	public final void setSchemaLocation(URL schemaLocation) {
		this._schemaLocation = schemaLocation;
	}

	public final boolean getIncludeHeaders() {
		return this._includeHeaders;
	}

	public final void setIncludeHeaders(boolean includeHeaders) {
		this._includeHeaders = includeHeaders;
	}

	public final String getPadder() {
		return this._padder;
	}

	public final void setPadder(String padder) {
		this._padder = padder;
	}

	public final int getLevel() {
		return this._level;
	}

	public final StringBuilder getNamespace() {
		// A namespace that rawTrim turns into null counts as absent, so tags are written without a
		// prefix.
		if (StringUtils.rawTrim(this._namespace) == null) {
			return new StringBuilder();
		} else {
			return new StringBuilder(StringUtils.rawTrim(this._namespace)).append(":");
		}
	}

	public final void setNamespace(String namespace) {
		this._namespace = namespace;
	}

	/**
	 * Clears only the document being built; namespace, schema, header and padding settings are
	 * kept.
	 */
	public final void reset() {
		this._level = 0;
		this._hasContent = false;
		this._tagStack.clear();
		this._content = new StringBuilder();
	}

	public final void hardReset() {
		this.reset();
		this._namespace = null;
		this._namespaceURI = null;
		this._schemaLocation = null;
		this._includeHeaders = true;
		this._padder = "\t";
	}

	protected String pad() {
		return this.pad(this._level);
	}

	/**
	 * Concatenates the padder level times, for example level 2 with the default padder gives two
	 * tabs; level 0 or less gives an empty string.
	 */
	protected String pad(int level) {
		String pad = "";

		for (int p = 0; p < level; p++) {
			pad += this._padder;
		}

		return pad;
	}

	/**
	 * Written unindented and followed by a newline, without changing level or the content flag.
	 */
	public String comment(String comment) {
		String fragment = new StringBuilder("<!-- ").append(comment).append(" -->\n").toString();

		this._content.append(fragment);
		return fragment;
	}

	public String empty(String tag) {
		StringBuilder result = new StringBuilder();

		// Any call made at depth zero writes the declaration when headers are on, so it appears
		// before the root element.
		if ((this._level == 0) && this._includeHeaders) {
			result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		}

		// The namespaced root form reads both _namespaceURI and _schemaLocation, so both must be
		// set whenever a non-blank namespace is.
		if ((this._level == 0) && (StringUtils.rawTrim(this._namespace) != null)) {
			result.append("<").append(this.getNamespace()).append(tag)
					.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").append(" xsi:schemaLocation=\"")
					.append(this._namespaceURI.toASCIIString()).append(" ")
					.append(this._schemaLocation.toExternalForm()).append("\"").append(" xmlns:").append(StringUtils.rawTrim(this._namespace))
					.append("=\"").append(this._namespaceURI.toASCIIString()).append("\"").append("/>");
		} else {
			// A nil tag is written inline with no newline or padding, so open "a", nil, close
			// gives "<a><nil/></a>" with the prefix, if any, on each tag.
			result.append(((this._level == 0) || "nil".equalsIgnoreCase(tag)) ? "" : "\n")
					.append("nil".equalsIgnoreCase(tag) ? "" : this.pad()).append("<").append(this.getNamespace())
					.append(tag).append("/>");
		}

		// Unlike open, this leaves level, tag stack and the content flag unchanged, since the
		// element is already closed.
		this._content.append(result);
		return result.toString();
	}

	public String empty(String tag, NameValuePair attribute) {
		return this.empty(tag, new NameValuePair[] { attribute });
	}

	public String empty(String tag, NameValuePair... attributes) {
		StringBuilder result = new StringBuilder();

		if ((this._level == 0) && this._includeHeaders) {
			result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		}

		if ((this._level == 0) && (StringUtils.rawTrim(this._namespace) != null)) {
			result.append("<").append(this.getNamespace()).append(tag)
					.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"").append(" xsi:schemaLocation=\"")
					.append(this._namespaceURI.toASCIIString()).append(" ")
					.append(this._schemaLocation.toExternalForm()).append("\"").append(" xmlns:").append(StringUtils.rawTrim(this._namespace))
					.append("=\"").append(this._namespaceURI.toASCIIString()).append("\"");
		} else {
			result.append((this._level == 0) || "nil".equalsIgnoreCase(tag) ? "" : "\n")
					.append("nil".equalsIgnoreCase(tag) ? "" : this.pad()).append("<").append(this.getNamespace())
					.append(tag);
		}

		Serializable value = null;

		if ((attributes != null) && (attributes.length > 0)) {
			for (NameValuePair attribute : attributes) {
				// Attributes whose trimmed name is null are skipped, and below so are those with a
				// null value; kept names get the same namespace prefix as the tag.
				if (StringUtils.rawTrim(attribute.getName()) == null) {
					continue;
				}
				value = attribute.getValue();

				if (value != null) {
					result.append(" ").append(this.getNamespace())
							.append(StringUtils.rawTrim(attribute.getName())).append("=\"");
					// Newlines, tabs and carriage returns are removed; ampersands, less-than signs and
					// double quotes become &amp;, &lt; and &quot;. No other characters are altered.
					result.append((value.toString().replaceAll("\\n|\\t|\\r", "")).replaceAll("&", "&amp;")
							.replaceAll("<", "&lt;").replaceAll("\\\"", "&quot;"));
					result.append("\"");
				}
			}
		}

		result.append("/>");

		this._content.append(result);

		return result.toString();
	}

	/**
	 * Passing an empty array avoids the varargs call being ambiguous with the single-attribute
	 * overload.
	 */
	public String element(String tag, Object value) {
		return this.element(tag, value, new NameValuePair[0]);
	}

	public String element(String tag, Object value, NameValuePair attribute) {
		// A null single attribute becomes an empty array, so open writes no attributes for it.
		return this.element(
				tag, value, (attribute == null) ? new NameValuePair[0] : new NameValuePair[] { attribute });
	}

	/**
	 * Each inner call appends its own fragment to the buffer, so the concatenation here is only
	 * returned, not appended again. At level 1 with tab padding, element("age", 42) gives
	 * "\n\t<age>42</age>", the value setting the content flag so close stays inline.
	 */
	public String element(String tag, Object value, NameValuePair... attributes) {
		StringBuilder fragment = new StringBuilder();

		// Numbers are written as plain text, anything else as CDATA
		fragment.append(this.open(tag, attributes))
				.append((value == null) ? this.nil() : (Number.class.isAssignableFrom(value.getClass()))
						? this.text(value.toString()) : this.cdata(value.toString()))
				.append(this.close());

		return fragment.toString();
	}

	public String nil() {
		try {
			// The content flag is set in the finally block after the nil tag is written, so the
			// enclosing element closes on the same line.
			return this.empty("nil");
		} finally {
			this._hasContent = true;
		}
	}

	public String nil(NameValuePair attribute) {
		return this.nil(new NameValuePair[] { attribute });
	}

	public String nil(NameValuePair... attributes) {
		try {
			return this.empty("nil", attributes);
		} finally {
			this._hasContent = true;
		}
	}

	public String open(Class<?> tag) {
		// Uses the simple class name, so String.class opens a "String" element.
		return this.open(tag.getSimpleName());
	}

	public String open(String tag) {
		try {
			StringBuilder result = new StringBuilder();

			if ((this._level == 0) && this._includeHeaders) {
				result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			}

			if ((this._level == 0) && (StringUtils.rawTrim(this._namespace) != null)) {
				result.append("<").append(this.getNamespace()).append(tag)
						.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
						.append(" xsi:schemaLocation=\"").append(this._namespaceURI.toASCIIString()).append(" ")
						.append(this._schemaLocation.toExternalForm()).append("\"").append(" xmlns:")
						.append(StringUtils.rawTrim(this._namespace)).append("=\"").append(this._namespaceURI.toASCIIString())
						.append("\"").append(">");
			} else {
				// The first tag below the root starts on a new line, indented by the depth before
				// it is raised, so open "a" then open "b" gives "<a>" then "\n\t<b>".
				result.append((this._level == 0) ? "" : "\n").append(this.pad()).append("<")
						.append(this.getNamespace()).append(tag).append(">");
			}

			this._content.append(result);
			return result.toString();
		} finally {
			// Raising the level and pushing the tag here is what close relies on; clearing the
			// flag means an element with no inline content closes on its own line.
			this._hasContent = false;
			this._level++;
			this._tagStack.push(tag);
		}
	}

	public String open(String tag, NameValuePair attribute) {
		return this.open(tag, new NameValuePair[] { attribute });
	}

	public String open(String tag, List<NameValuePair> attributes) {
		return this.open(
				tag, attributes == null ? null : attributes.toArray(new NameValuePair[attributes.size()]));
	}

	public String open(String tag, NameValuePair... attributes) {
		try {
			StringBuilder result = new StringBuilder();

			if ((this._level == 0) && this._includeHeaders) {
				result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
			}

			if ((this._level == 0) && (StringUtils.rawTrim(this._namespace) != null)) {
				result.append("<").append(this.getNamespace()).append(tag)
						.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
						.append(" xsi:schemaLocation=\"").append(this._namespaceURI.toASCIIString()).append(" ")
						.append(this._schemaLocation.toExternalForm()).append("\"").append(" xmlns:")
						.append(StringUtils.rawTrim(this._namespace)).append("=\"").append(this._namespaceURI.toASCIIString())
						.append("\"");
			} else {
				result.append((this._level == 0) ? "" : "\n").append(this.pad()).append("<")
						.append(this.getNamespace()).append(tag);
			}

			Serializable value = null;

			if ((attributes != null) && (attributes.length > 0)) {
				for (NameValuePair attribute : attributes) {
					// Null entries and entries with a blank name are skipped rather than written.
					if (attribute == null) {
						continue;
					} else if (StringUtils.rawTrim(attribute.getName()) == null) {
						continue;
					}
					value = attribute.getValue();

					if (value != null) {
						result.append(" ").append(this.getNamespace())
								.append(StringUtils.rawTrim(attribute.getName())).append("=\"");
						// Same clean-up and escaping as in empty: for example a value of a"b with
						// a trailing newline becomes a&quot;b.
						result.append(
								(value.toString().replaceAll("\\n|\\t|\\r", "")).replaceAll("&", "&amp;")
									.replaceAll("<", "&lt;").replaceAll("\\\"", "&quot;"));
						result.append("\"");
					}
				}
			}

			result.append(">");

			this._content.append(result);
			return result.toString();
		} finally {
			this._hasContent = false;
			this._level++;
			this._tagStack.push(tag);
		}
	}

	public String open(String tag, Map<String, Serializable> attributes) {
		List<NameValuePair> asList = new ArrayList<>();

		// Attributes are written in the map's own key iteration order.
		for (String key : attributes.keySet()) {
			asList.add(new NameValuePair(key, attributes.get(key)));
		}

		return this.open(tag, asList.toArray(new NameValuePair[0]));
	}

	public String close(Class<?> tag) {
		return this.close(tag.getSimpleName());
	}

	public String close(String tag) {
		try {
			// An empty stack makes Stack.pop throw EmptyStackException, so closing with nothing
			// open fails here.
			String lastTag = this._tagStack.pop();

			this._level--;

			if (!(tag.equals(lastTag))) {
				throw new RuntimeException(new StringBuilder("Cannot close tag '").append(tag)
						.append("': last opened tag was ").append(lastTag).toString());
			}

			// The end tag is padded with the already lowered level, so it lines up with its own
			// opening tag, for example "\n\t</b>" for a tag opened at level 1.
			StringBuilder fragment = new StringBuilder(this._hasContent ? "" : "\n")
					.append(this._hasContent ? "" : this.pad()).append("</").append(this.getNamespace())
					.append(tag).append(">");

			this._content.append(fragment);
			return fragment.toString();
		} finally {
			// Cleared so that the parent's end tag, written next, goes on its own indented line.
			this._hasContent = false;
		}
	}

	/**
	 * Closes whatever tag was opened last, so callers need not repeat its name.
	 */
	public String close() {
		try {
			String lastTag = this._tagStack.pop();

			this._level--;

			if (this._level < 0) {
				throw new RuntimeException("Cannot close last opened tag: document root reached");
			}

			StringBuilder fragment = new StringBuilder(this._hasContent ? "" : "\n")
					.append(this._hasContent ? "" : this.pad()).append("</").append(this.getNamespace())
					.append(lastTag).append(">");

			this._content.append(fragment);
			return fragment.toString();
		} finally {
			this._hasContent = false;
		}
	}

	public String cdata(String content) {
		this._hasContent = true;

		// Null content is written as nil; anything else is wrapped in CDATA, a ']]>' in it being
		// split across two sections.
		if (content != null) {
			// For example "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>", which reads back as the
			// original text.
			StringBuilder fragment = new StringBuilder().append("<![CDATA[")
					.append(content == null ? "" : content.replace("]]>", "]]]]><![CDATA[>")).append("]]>");

			this._content.append(fragment);

			return fragment.toString();
		} else {
			return this.nil();
		}
	}

	public String text(String content) {
		// Content that trims to null sets no text and falls back to nil, which sets the flag again
		// itself.
		this._hasContent = StringUtils.rawTrim(content) != null;

		if (this._hasContent) {
			// The trimmed text is appended with no entity escaping; element sends only numbers
			// here.
			String text = StringUtils.rawTrim(content);

			this._content.append(text);
			return text;
		} else {
			return this.nil();
		}
	}

	public final String convertAttributeValue(String toConvert) {
		String trimmed = StringUtils.rawTrim(toConvert);

		if (trimmed == null) {
			return "";
		}

		// Characters other than ASCII letters, digits, underscores and whitespace are dropped,
		// then each whitespace run becomes one underscore, so "foo-bar  baz" becomes "foobar_baz"
		// before the camel-case conversion.
		trimmed = trimmed.replaceAll("[^a-zA-Z0-9_\\s]", "").replaceAll("\\s{1,}", "_");

		return StringUtils.convertFromUnderscoresToCamelCase(trimmed);
	}

	@Override
	public final String toString() {
		// Returns everything appended since the last reset, whether or not all opened tags were
		// closed.
		if (this._content == null) {
			return null;
		}
		return this._content.toString();
	}
}

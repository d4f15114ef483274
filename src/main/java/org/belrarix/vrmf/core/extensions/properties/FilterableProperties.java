package org.belrarix.vrmf.core.extensions.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

/**
 * Properties whose loaded keys and values can be re-decoded from ISO-8859-1 into another charset,
 * and which can be narrowed by key pattern or prefix.
 */
public class FilterableProperties extends Properties {
	private static final long serialVersionUID = 600781518167281114L;

	private static final String DEFAULT_PROPS_CHARSET = "ISO-8859-1";

	/**
	 * Charset to be used for loading properties
	 */
	private final Charset _charset;

	public FilterableProperties() {
		// With a null charset, loaded text is left exactly as the base Properties decoded it.
		this((Charset) null);
	}

	public FilterableProperties(Charset charset) {
		// Take it for granted that Properties are always encoded using ISO-8859-1
		_charset = charset;
	}

	public FilterableProperties(String charset) {
		// Take it for granted that Properties are always encoded using ISO-8859-1
		_charset = Charset.forName(charset);
	}

	protected FilterableProperties applyCharset() {
		if (_charset != null) {
			// Keys go first, because applyCharsetToValues looks values up by the already
			// re-decoded keys.
			return this.applyCharsetToKeys().applyCharsetToValues();
		}
		return this;
	}

	protected FilterableProperties applyCharsetToKeys() {
		// Keys are copied into a TreeSet because the loop removes and re-adds entries. It also
		// requires all keys to be mutually comparable.
		Set<Object> keys = new TreeSet<Object>(this.keySet());
		for (Object key : keys) {
			Object property = get(key);
			// The old key is removed before the put, so an entry whose key changes once re-decoded
			// is not left behind.
			remove(key);
			put(applyCharsetToObject(key), property);
		}
		return this;
	}

	protected FilterableProperties applyCharsetToValues() {
		Set<Object> keys = new TreeSet<Object>(this.keySet());
		for (Object key : keys) {
			put(key, applyCharsetToObject(get(key)));
		}
		return this;
	}

	protected Object applyCharsetToObject(Object object) {
		if ((object != null) && (_charset != null) && (String.class.isAssignableFrom(object.getClass()))) {
			return toCharsetString((String) object);
		}
		return object;
	}

	protected String toCharsetString(String toConvert) {
		if (_charset == null) {
			return toConvert;
		}
		String converted = toConvert;
		try {
			// For example, a UTF-8 'é' read as ISO-8859-1 becomes the two characters 'Ã©'. Their
			// ISO-8859-1 bytes C3 A9 decode back to 'é' as UTF-8.
			converted = (converted == null ? null : new String(converted.getBytes(DEFAULT_PROPS_CHARSET), _charset));
		} catch (UnsupportedEncodingException UEe) {
			// May never happen, ISO-8859-1 or Latin-1 is always supported
		}
		return converted;
	}

	@Override
	public synchronized void load(Reader reader) throws IOException {
		super.load(reader);
	}

	@Override
	public synchronized void load(InputStream inStream) throws IOException {
		super.load(inStream);
		this.applyCharset();
	}

	@Override
	public synchronized void loadFromXML(InputStream in) throws IOException, InvalidPropertiesFormatException {
		super.loadFromXML(in);
	}

	@Override
	public synchronized Object put(Object key, Object value) {
		return super.put(key, value);
	}

	/**
	 * Builds a filtered {@link Properties} based upon supplied RegExp filter. The original {@link Properties} is kept safe and only its properties whose key matches are reported in the returned one.
	 * 
	 * @param regexp
	 *            RegExp based grouping
	 * @return The properties whose key matches with the provided RegExp
	 */
	public FilterableProperties filter(Pattern regexp) {
		assert (regexp != null);
		// The result keeps this charset, but entries copied through put are not re-decoded.
		FilterableProperties filtered = new FilterableProperties(_charset);
		for (Object key : this.keySet()) {
			// Null and non-String keys never match.
			if (key != null && String.class.isAssignableFrom(key.getClass()) && regexp.matcher((String) key).matches()) {
				filtered.put(key, get(key));
			}
		}
		return filtered;
	}

	public FilterableProperties filter(String prefix) {
		assert (StringUtils.rawTrim(prefix) != null);
		// Dots in the prefix are escaped, so 'db.url' matches only keys that literally start with
		// 'db.url'. No other regex characters are escaped.
		return filter(Pattern.compile("^" + prefix.replaceAll("\\.", "\\\\.") + ".*"));
	}
}

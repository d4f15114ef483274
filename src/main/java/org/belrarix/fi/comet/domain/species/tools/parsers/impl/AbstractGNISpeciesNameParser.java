package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Singleton;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.belrarix.fi.comet.domain.species.ReferenceSpeciesFactory;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.helpers.singletons.io.net.URLUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Skeleton for Animal Species clients for the GNI (Global Names Index) API
 *
 */
@Singleton
abstract public class AbstractGNISpeciesNameParser extends SpeciesNameParserSkeleton {
	/**
	 * Builds a {@link DocumentBuilderFactory} instance
	 */
	protected final DocumentBuilderFactory _builderFactory;

	/**
	 * Builds a {@link DocumentBuilder} instance
	 */
	protected final DocumentBuilder _documentBuilder;

	/**
	 * Builds a {@link XPathFactory} instance
	 */
	protected final XPathFactory _xPathFactory;

	/**
	 * GNI unified endpoint URL
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String GNI_ENDPOINT_URL = "http://gni.globalnames.org/parsers.xml?names={query}";

	/**
	 * User-defined variables used for resolving XPath expressions
	 * 
	 */
	protected static final String VERBATIM_VARIABLE_NAME = "verbatimName"; //$NON-NLS-1$

	/**
	 * XPath expression used for extracting {@code <scientific_name>} nodes containing raw, (potentially) unparsed information
	 * The {@link #VERBATIM_VARIABLE_NAME} variable is used here to specify the value for the local {@code <verbatim>} node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String SCI_NAME_XPATH = "//scientific_name[node/node[node_key/. = 'verbatim: ']/node_value/text()=$" + VERBATIM_VARIABLE_NAME + "]"; 

	/**
	 * XPath expression for the {@code parsed: } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String PARSED_XPATH = "//node[node_key/. = 'parsed: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expression for the {@code verbatim: } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String VERBATIM_XPATH = "//node[node_key/. = 'verbatim: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expression for the {@code author } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String AUTHOR_XPATH = "//node[node_key/. = 'author']/node_value"; //$NON-NLS-1$

	/**
	 * XPath expression for the {@code year } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String YEAR_XPATH = "//node[node_key/. = 'year: ']/node_value"; //$NON-NLS-1$

	/**
	 * XPath expressions, built starting from the globally-defined XPath expressions
	 */
	private final XPathExpression PARSED_XPATH_EXPR, VERBATIM_XPATH_EXPR, AUTHOR_XPATH_EXPR, YEAR_XPATH_EXPR;

	/**
	 * Pattern used for extracting the year information from the {@code year } node (in case the information is polluted with non-significant content)
	 */
	@SuppressWarnings("nls")
	private final Pattern YEAR_EXTRACTOR_PATTERN = Pattern.compile(".*(\\d{4}).*");

	/**
	 * Chunk size
	 * 
	 */
	private final int _chunkSize;

	/**
	 * Default chunk size
	 * 
	 */
	private static final int DEFAULT_CHUNK_SIZE = 100;

	public AbstractGNISpeciesNameParser() throws Throwable {
		this(DEFAULT_CHUNK_SIZE);
	}

	/**
	 * Chunk size must be positive, because parse advances by it and a zero step would never end.
	 * The builder, factory and compiled expressions are shared by every parse call on this
	 * singleton.
	 */
	public AbstractGNISpeciesNameParser(int chunkSize) throws Throwable {
		AssertionUtils.$pos(chunkSize, "Chunk size must be greater than zero"); //$NON-NLS-1$

		// Initialize document builder factory
		this._builderFactory = DocumentBuilderFactory.newInstance();
		// The response XPaths use bare element names, so namespaces are left unprocessed.
		this._builderFactory.setNamespaceAware(false);

		// Do not resolve external entities / DTDs from remote responses
		this._builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		// External entities and DTDs referenced by the response are not fetched or expanded.
		this._builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		this._builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		this._builderFactory.setExpandEntityReferences(false);
		
		// Initialize document builder
		this._documentBuilder = this._builderFactory.newDocumentBuilder();

		// Initializa XPath factory
		this._xPathFactory = XPathFactory.newInstance();
	
		// Initialize XPath expressions
		this.PARSED_XPATH_EXPR = this._xPathFactory.newXPath().compile(PARSED_XPATH);
		// These expressions have no variables, so each is compiled once. SCI_NAME_XPATH is
		// compiled per name instead, because its value comes from a per-name resolver.
		this.VERBATIM_XPATH_EXPR = this._xPathFactory.newXPath().compile(VERBATIM_XPATH);
		this.AUTHOR_XPATH_EXPR = this._xPathFactory.newXPath().compile(AUTHOR_XPATH);
		this.YEAR_XPATH_EXPR = this._xPathFactory.newXPath().compile(YEAR_XPATH);
		
		// Set chunk size
		this._chunkSize = chunkSize;
	}

	/**
	 * Names are sent in consecutive chunks, e.g. 250 names with chunk size 100 give requests of
	 * 100, 100 and 50. Results keep input order and length. An empty input makes no request.
	 */
	@Override
	public ReferenceSpeciesData[] parse(String[] names) {
		Collection<ReferenceSpeciesData> parsed = new ArrayList<ReferenceSpeciesData>();

		for(int n=0; n < names.length; n+=this._chunkSize)
			parsed.addAll(Arrays.asList(this.parseChunk(Arrays.copyOfRange(names, n, Math.min(n+this._chunkSize, names.length)))));
		
		return parsed.toArray(new ReferenceSpeciesData[parsed.size()]);
	}

	/**
	 * One remote query covers the whole chunk, with one result per input name in the same order. A
	 * null name gives null. A name missing from the response, or not parsed, gives a name-only
	 * instance. Otherwise the result is whatever doParse returns, with the author appended.
	 * Synchronized, as the shared builder and XPath expressions must be used by one call at a time.
	 */
	protected synchronized ReferenceSpeciesData[] parseChunk(String[] names) {
		Collection<ReferenceSpeciesData> parsedData = new ArrayList<ReferenceSpeciesData>();

		Document overall;

		// This is the list of encoded names
		Collection<String> encodedNames = new ArrayList<String>(); 

		// This is the collection of encoded names, pipe-separated
		for(String name : names)
			if(name != null) {
				// Null names are left out of the query but still get a null slot in the results.
				String encoded = URLUtils.encode(name);
		
				// We need to re-encode the "&" as "%26" for whatever reason...
				encoded = encoded.replace("&", "%26");
				
				encodedNames.add(encoded);
			}

		// The pipe, sent encoded as %7C (a bare '|' is not allowed in a URL), separates the names inside the single names parameter.
		String encoded = CollectionsUtils.join(encodedNames, "%7C"); //$NON-NLS-1$

		// Prepare URL
		this._log.debug("Attempting to parse names: {} (encoded as: {})", CollectionsUtils.join(names, ", "), encoded); //$NON-NLS-1$ //$NON-NLS-2$

		// A literal replace, so encoded text is inserted as is and never read as a regex
		// replacement.
		String URL = System.getProperty("comet.gni.endpoint.url", GNI_ENDPOINT_URL).replace("{query}", encoded);
		
		// Only a warning is logged; the request is still sent.
		if(URL.length() > 2048)
			_log.warn("Actual URL length is {} bytes: this may cause problems if the remote server has a max URL length set to 2048 bytes or less. Reduce the number of entries per chunk (currently: {} entries) to fix the problem", URL.length(), names.length); //$NON-NLS-1$

		// Do remote query
		this._log.debug("Invoking GNI via {}", URL); //$NON-NLS-1$
		
		try {
			long start = System.currentTimeMillis();
			// Read XML response
			overall = this._documentBuilder.parse(URL);
			long end = System.currentTimeMillis();

			this._log.info("Remote parsing of {} entries took {} mSec.", names.length, (end-start)); //$NON-NLS-1$ //$NON-NLS-2$

			for(String name : names) {
				if(name == null) {
					parsedData.add(null);
				} else {
					// The variable resolver is held by the XPath object, so each name needs a
					// fresh one.
					XPath xPath = this._xPathFactory.newXPath();
					
					// Set the class verbatim name as expression variable
					xPath.setXPathVariableResolver(new XPathVerbatimNameVariableResolver(name));
					
					// Compile SCI_NAME_XPATH expression
					Node entry = (Node)xPath.compile(SCI_NAME_XPATH).evaluate(overall, XPathConstants.NODE);
					
					// An unmatched name is not an error for the chunk; the raw name is kept.
					if(entry == null) {
						this._log.warn("Unable to identify response in returned XML for raw input name '{}'", name); //$NON-NLS-1$
						parsedData.add(ReferenceSpeciesFactory.newInstance(name));
					} else {
						// The matched entry is copied into its own document so that the '//'
						// expressions in getParsed, getVerbatim, getAuthor and getAuthorYear only
						// see this name's entry, not the whole response.
						Document root = this._documentBuilder.newDocument();
						root.appendChild(root.importNode(entry, true));

						// getParsed never returns null, so unboxing here cannot fail.
						Boolean parsed = this.getParsed(root);
						String verbatim = this.getVerbatim(root);
		
						this._log.debug("Name {} {} been parsed", name, (parsed ? "has" : "has not")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						this._log.debug("'Verbatim' response for {} was: {}", name, verbatim); //$NON-NLS-1$
						
						// A mismatch is only logged; the queried name is still used.
						if(!name.equals(verbatim))
							this._log.warn("A difference was detected between the queried name ({}) and the parsed verbatim name ({}). This might be a hint of encoding problems...", name, verbatim); //$NON-NLS-1$
		
						if(!parsed)
							parsedData.add(ReferenceSpeciesFactory.newInstance(name));
						else {
							ReferenceSpeciesData data = this.doParse(root);
							if(data != null) {
								// The author becomes "authors, year", e.g. "Linnaeus, 1758". A
								// year without authors is dropped.
								String authority = this.getAuthor(root);
								String authorityYear = this.getAuthorYear(root);
								
								if(authority != null)
									data.setAuthor(authority + 
											(authorityYear == null ? "" : ", " + authorityYear)); //$NON-NLS-1$ //$NON-NLS-2$
							}
								
							parsedData.add(data);
						}
					}
				}
			}
			
			return parsedData.toArray(new ReferenceSpeciesData[parsedData.size()]);
		} catch (Throwable t) {
			// Any failure on a single name fails the whole chunk, and with it the whole parse
			// call.
			throw new RuntimeException("Unable to query / parse response from GNI API @ " + URL + ". Original message: " + t.getMessage());
		}
	}

	/**
	 * Parse name information provided by the underlying GNI service
	 * 
	 * @param entry
	 * @return
	 * @throws XPathExpressionException
	 */
	protected abstract ReferenceSpeciesData doParse(Document entry) throws XPathExpressionException;

	/**
	 * Return the (comma-separated) authors for the underlying GNI service response
	 * 
	 * @param entry
	 * @return
	 * @throws XPathExpressionException
	 */
	protected final String getAuthor(Document entry) throws XPathExpressionException {
		// Every author node of the entry is read, and trimmed values that are null are skipped.
		// Returns null when none remain, otherwise the values joined with ", ".
		List<String> authors = new ListSet<String>();
		
		NodeList authorNodes = (NodeList)AUTHOR_XPATH_EXPR.evaluate(entry, XPathConstants.NODESET);
		
		if(authorNodes != null)
			for(int n=0; n<authorNodes.getLength(); n++) {
				String author = StringUtils.rawTrim(authorNodes.item(n).getTextContent());
				
				if(author != null)
					authors.add(author);
			} 
		
		return authors.isEmpty() ? null : CollectionsUtils.join(authors, ", "); //$NON-NLS-1$
	}

	/**
	 * Return the (oldest) author year for the underlying GNI service response
	 * 
	 * @param entry
	 * @return
	 * @throws XPathExpressionException
	 */
	protected final String getAuthorYear(Document entry) throws XPathExpressionException {
		// Plain numbers are parsed directly. Otherwise the greedy pattern takes the last
		// four-digit run, e.g. "1758 or 1760" gives 1760. The years are sorted and the smallest is
		// returned, e.g. "1810" and "[1758]" give "1758".
		List<Integer> years = new ListSet<Integer>();
		
		NodeList yearNodes = (NodeList)YEAR_XPATH_EXPR.evaluate(entry, XPathConstants.NODESET);
		
		if(yearNodes != null) {
			for(int n=0; n<yearNodes.getLength(); n++) {
				String year = StringUtils.rawTrim(yearNodes.item(n).getTextContent());
				
				if(year != null) {
					try {
						years.add(Integer.parseInt(year));
					} catch (NumberFormatException nfe) {
						// Try to get the year from the available string
						Matcher yearMatcher = YEAR_EXTRACTOR_PATTERN.matcher(year);
						
						if(yearMatcher.matches())
							years.add(Integer.parseInt(yearMatcher.group(1)));
					}
				}
			} 
			
			Collections.sort(years);
		}
		
		return years.isEmpty() ? null : years.get(0).toString();
	}
	
	/**
	 * Return the {@code parsed: } flag for the underlying GNI service response
	 * 
	 * @param entry
	 * @return
	 * @throws XPathExpressionException
	 */
	protected final Boolean getParsed(Document entry) throws XPathExpressionException {
		// Boolean.valueOf yields false for null and for anything other than "true" in any case.
		return Boolean.valueOf(StringUtils.rawTrim(this.PARSED_XPATH_EXPR.evaluate(entry)));
	}
	
	/**
	 * Return the {@code verbatim: } value for the underlying GNI service response
	 * 
	 * @param entry
	 * @return
	 * @throws XPathExpressionException
	 */
	protected final String getVerbatim(Document entry) throws XPathExpressionException {
		return StringUtils.rawTrim(this.VERBATIM_XPATH_EXPR.evaluate(entry));
	}	

	/**
	 * Only $verbatimName resolves, to the queried name; other variables resolve to null. The XPath
	 * compares node text with it by exact string equality.
	 */
	private class XPathVerbatimNameVariableResolver implements XPathVariableResolver {
		private final String _value;
		
		public XPathVerbatimNameVariableResolver(String value) {
			this._value = value;
		}
	
		@Override
		public Object resolveVariable(QName varName) {
			// Only the local part is compared; any namespace is ignored.
			String key = varName.getLocalPart();
			
			if(VERBATIM_VARIABLE_NAME.equals(key))
				return _value;
			
			return null;
		}
	}
}

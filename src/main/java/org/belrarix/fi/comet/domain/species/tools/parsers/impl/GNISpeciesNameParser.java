package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.belrarix.fi.comet.domain.species.ReferenceSpeciesFactory;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.w3c.dom.Document;

/**
 * Species client for the GNI (Global Names Index) API
 * 
 */
@Singleton
@Named("GNISpeciesNameParser") //$NON-NLS-1$
public class GNISpeciesNameParser extends AbstractGNISpeciesNameParser {
	@Override
	public String getId() {
		return "GNI"; //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return "Global Names Index"; //$NON-NLS-1$
	}

	/**
	 * XPath expression for the {@code canonical: } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String CANONICAL_XPATH = "//node[node_key/. = 'canonical: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expression built starting from the globally-defined XPath expressions
	 */
	private final XPathExpression CANONICAL_XPATH_EXPR;

	/**
	 * Constructor
	 * 
	 * @throws Throwable
	 */
	public GNISpeciesNameParser() throws Throwable {
		// The superclass constructor has already created _xPathFactory.
		this.CANONICAL_XPATH_EXPR = this._xPathFactory.newXPath().compile(CANONICAL_XPATH);
	}

	@Override
	protected ReferenceSpeciesData doParse(Document entry) throws XPathExpressionException {
		// Only the canonical form is built here; parseChunk adds the author and year afterwards.
		return ReferenceSpeciesFactory.newInstance(StringUtils.rawTrim(this.CANONICAL_XPATH_EXPR.evaluate(entry)));
	}
}

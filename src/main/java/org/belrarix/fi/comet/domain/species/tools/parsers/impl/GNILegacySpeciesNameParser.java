/*
 * Turns one GNI response entry into a species record from the uninomial, genus and species strings
 * in the parsed name tree. The abstract GNI parser does the remote query, picks the entry for each
 * name and checks its parsed flag. It calls doParse only for parsed entries, then appends the
 * author and year to the record it gets back. The three XPath expressions are compiled once here
 * and reused for every entry.
 */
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
@Named("GNILegacySpeciesNameParser") //$NON-NLS-1$
public class GNILegacySpeciesNameParser extends AbstractGNISpeciesNameParser {
	@Override
	public String getId() {
		return "GNI_LEGACY"; //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return "Global Names Index (legacy)"; //$NON-NLS-1$
	}

	/**
	 * XPath expression for the {@code uninomial } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String UNINOMIAL_XPATH = "//node[node_key/. = 'uninomial']/node[node_key/. = 'string: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expression for the {@code genus } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String GENUS_NAME_XPATH = "//node[node_key/. = 'genus']/node[node_key/. = 'string: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expression for the {@code species } node
	 * 
	 */
	@SuppressWarnings("nls")
	protected static final String SPECIES_NAME_XPATH = "//node[node_key/. = 'species']/node[node_key/. = 'string: ']/node_value/text()"; //$NON-NLS-1$

	/**
	 * XPath expressions, built starting from the globally-defined XPath expressions
	 */
	private final XPathExpression
		UNINOMIAL_XPATH_EXPR,
		GENUS_NAME_XPATH_EXPR,
		SPECIES_NAME_XPATH_EXPR;

	/**
	 * Constructor
	 * 
	 * @throws Throwable
	 */
	public GNILegacySpeciesNameParser() throws Throwable {
		// This runs after the implicit super() call, which has already created _xPathFactory. The
		// base class calls doParse from its synchronized parseChunk, so the expressions are used
		// by one call at a time.
		this.UNINOMIAL_XPATH_EXPR = this._xPathFactory.newXPath().compile(UNINOMIAL_XPATH);
		this.GENUS_NAME_XPATH_EXPR = this._xPathFactory.newXPath().compile(GENUS_NAME_XPATH);
		this.SPECIES_NAME_XPATH_EXPR = this._xPathFactory.newXPath().compile(SPECIES_NAME_XPATH);
	}

	@Override
	protected ReferenceSpeciesData doParse(Document entry) throws XPathExpressionException {
		String
			uninomial = StringUtils.rawTrim(this.UNINOMIAL_XPATH_EXPR.evaluate(entry)),
			genus = StringUtils.rawTrim(this.GENUS_NAME_XPATH_EXPR.evaluate(entry)),
			species = StringUtils.rawTrim(this.SPECIES_NAME_XPATH_EXPR.evaluate(entry));

		// The uninomial is used only when genus or species is missing. For example, uninomial
		// "Gadus" with no genus gives "Gadus", but a full genus and species pair wins over any
		// uninomial.
		boolean isUninomial = uninomial != null && ((genus == null || species == null));

		// Genus "Gadus" with species "morhua" gives "Gadus morhua". If only one of the two is
		// present, that one is used alone. If all three are null, the factory gets null.
		return ReferenceSpeciesFactory.newInstance(isUninomial ? uninomial : ((genus != null && species != null) ? genus + " " + species : (genus == null ? species : genus)));
	}
}

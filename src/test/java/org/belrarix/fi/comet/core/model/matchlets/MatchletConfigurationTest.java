/*
 * Builds a MatchletConfiguration through the fluent configure/with calls, writes it to XML with
 * JAXBUtils and reads it back, checking the id, the name and every parameter.
 */
package org.belrarix.fi.comet.core.model.matchlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.belrarix.vrmf.core.helpers.singletons.text.xml.JAXBUtils;
import org.junit.Test;

public class MatchletConfigurationTest {
	@Test
	public void builtConfigurationIsWrittenToXMLAndReadBack() throws Exception {
		// withTrue and withNull store the parameter values true and null, which come back from XML
		// as the strings "true" and "null".
		MatchletConfiguration configuration = MatchletConfiguration.configure("id1", "ScientificNameMatchlet").
			with(Matchlet.WEIGHT_PARAM, 0.5).with("mode", "strict").withTrue(Matchlet.OPTIONAL_PARAM).withNull(Matchlet.MIN_SCORE_PARAM);

		String xml = JAXBUtils.toXML(configuration, JAXBUtils.OMIT_XML_DECLARATION);
		assertTrue(xml, xml.contains("<Parameter name=\"isOptional\" value=\"true\"/>"));

		MatchletConfiguration read = JAXBUtils.fromXML(MatchletConfiguration.class, xml);
		assertEquals("id1", read.getMatchletId());
		assertEquals("ScientificNameMatchlet", read.getMatchletName());

		List<String> parameters = new ArrayList<String>();
		for(MatchletConfigurationParameter parameter : read.getMatchletParameters())
			parameters.add(parameter.getName() + "=" + parameter.getValue());
		// The parameters are compared as one joined string, so both the order they were added in
		// and their string forms must survive: 0.5 as "0.5", and the null value as "null".
		assertEquals("[weight=0.5, mode=strict, isOptional=true, minimumScore=null]", parameters.toString());
	}
}

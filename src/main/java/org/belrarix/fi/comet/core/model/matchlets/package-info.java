/**
 * Puts this package's JAXB-bound types in one namespace, with local elements left unqualified.
 */
@XmlSchema(namespace = "http://matchlets.model.core.comet.fi.belrarix.org", elementFormDefault = XmlNsForm.UNQUALIFIED)
package org.belrarix.fi.comet.core.model.matchlets;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

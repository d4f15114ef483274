/**
 * Maps this package's JAXB types to one XML namespace, with unqualified elements.
 */
@XmlSchema(namespace = "http://data.impl.core.vrmf.belrarix.org", elementFormDefault = XmlNsForm.UNQUALIFIED)
package org.belrarix.vrmf.core.impl.data;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

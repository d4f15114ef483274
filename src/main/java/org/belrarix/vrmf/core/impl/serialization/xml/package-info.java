/**
 * Sets the XML namespace for this package's JAXB types, with unqualified local elements.
 */
@XmlSchema(namespace = "http://xml.serialization.impl.core.vrmf.belrarix.org", elementFormDefault = XmlNsForm.UNQUALIFIED)
package org.belrarix.vrmf.core.impl.serialization.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

/**
 * Declares the package's XML schema namespace; local elements are written unqualified.
 */
@XmlSchema(namespace = "http://data.models.core.vrmf.belrarix.org", elementFormDefault = XmlNsForm.UNQUALIFIED)
package org.belrarix.vrmf.core.models.data;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

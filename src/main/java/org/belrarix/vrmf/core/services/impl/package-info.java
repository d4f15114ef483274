/**
 * Sets the XML namespace JAXB uses for the annotated types of this package.
 */
@XmlSchema(namespace = "impl.services.core.vrmf.belrarix.org")
package org.belrarix.vrmf.core.services.impl;

import javax.xml.bind.annotation.XmlSchema;

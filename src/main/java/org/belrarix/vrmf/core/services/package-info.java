/**
 * Assigns one XML namespace to the JAXB mappings of this package's types.
 */
@XmlSchema(namespace = "services.core.vrmf.belrarix.org")
package org.belrarix.vrmf.core.services;

import javax.xml.bind.annotation.XmlSchema;

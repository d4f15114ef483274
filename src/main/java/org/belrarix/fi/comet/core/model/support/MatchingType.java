package org.belrarix.fi.comet.core.model.support;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The kind of a {@link MatchingScore}: whether the comparison it comes from was performed and, if so,
 * whether its outcome is authoritative or not. Written by name as the "type" XML attribute.
 */
@XmlType(name="MatchingType")
@XmlEnum
public enum MatchingType {
	AUTHORITATIVE,
	NON_AUTHORITATIVE,
	NON_PERFORMED;
}

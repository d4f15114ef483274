/*
 * Identifier deserializer for String keys: fromString hands back its argument unchanged, null
 * included, with no trimming or checking.
 */
package org.belrarix.vrmf.core.impl.deserialization;

import org.belrarix.vrmf.core.behaviours.deserialization.DataIdentifierDeserializer;

public final class StringIdentifierDataFactory implements DataIdentifierDeserializer<String> {

	private static final long serialVersionUID = 570130365256896311L;

	@Override
	public String fromString(String value) {
		return value;
	}
	
}

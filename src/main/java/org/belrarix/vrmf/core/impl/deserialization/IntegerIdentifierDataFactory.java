/*
 * Turns identifier strings into Integer values with Integer.valueOf, so null or non-numeric text
 * throws NumberFormatException rather than returning null.
 */
package org.belrarix.vrmf.core.impl.deserialization;

import org.belrarix.vrmf.core.behaviours.deserialization.DataIdentifierDeserializer;

public final class IntegerIdentifierDataFactory implements DataIdentifierDeserializer<Integer> {

	private static final long serialVersionUID = 570130365256896311L;

	@Override
	public Integer fromString(String value) {
		return Integer.valueOf(value);
	}
	
}

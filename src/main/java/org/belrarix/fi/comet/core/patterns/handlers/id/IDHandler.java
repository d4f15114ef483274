/*
 * Contract for extracting an identifier from a data object and for turning identifiers into
 * strings, either from an identifier or directly from the data.
 */
package org.belrarix.fi.comet.core.patterns.handlers.id;

import java.io.Serializable;

/**
 * <br>[COMET code]
 * <b><code>IDHandler.java</code></b>
 * 
 */
public interface IDHandler<DATA, IDENTIFIER extends Serializable> {
	public IDENTIFIER getId(DATA data);
	
	public String serializeId(IDENTIFIER ID);
	
	public String getSerializedId(DATA data);
}

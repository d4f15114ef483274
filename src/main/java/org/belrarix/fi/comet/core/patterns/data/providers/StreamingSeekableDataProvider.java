package org.belrarix.fi.comet.core.patterns.data.providers;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * <br>[COMET code]
 * <b><code>StreamingSeekableDataProvider.java</code></b>
 * 
 * A {@link SizeAwareDataProvider} that streams its data from a cursor: iteration goes on from the
 * cursor, which can be moved back to the first item or to a given position
 */
public interface StreamingSeekableDataProvider<ENTITY extends Serializable> extends SizeAwareDataProvider<ENTITY> {
	/**
	 * Moves the cursor back before the first item
	 */
	void rewind();

	/**
	 * Moves the cursor to the given (zero-based) position
	 * @return the items from that position on
	 * @throws NoSuchElementException when no item is at that position
	 */
	Iterable<ProvidedData<ENTITY>> seek(int position) throws NoSuchElementException;
}

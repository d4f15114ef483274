/*
 * Callback that takes an entry's initial and final values and returns one value of the same type.
 */
package org.belrarix.vrmf.core.behaviours.design.patterns.cache;

public interface CacheEntryUpdaterAction<E> {
	public E performUpdate( E initialEntryValue, E finalEntryValue );
}

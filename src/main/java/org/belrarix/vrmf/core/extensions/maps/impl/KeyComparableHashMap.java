/*
 * Extends HashMap so that keySet, values and entrySet return fresh snapshots ordered by the keys'
 * natural order, while get, put and containsKey keep HashMap's hash lookup. Both values and
 * entrySet walk the sorted keySet, so all three views list keys in the same order and each call
 * re-sorts the current contents.
 */
package org.belrarix.vrmf.core.extensions.maps.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.extensions.maps.ComparableMap;

/**
 * HashMap whose keySet, values and entrySet iterate in natural key order, while lookups stay
 * hash-based. These are sorted copies, so they refuse removal instead of leaving the map unchanged.
 */
public final class KeyComparableHashMap<KEY extends Comparable<? super KEY>, VALUE extends Serializable> extends HashMap<KEY, VALUE> implements ComparableMap<KEY, VALUE>{

	private static final long serialVersionUID = 4647433832863639222L;

	@Override
	public Set<KEY> keySet() {

		// Collections.sort needs a List, so the keys go into a ListSet copy. A null key, which
		// HashMap allows, makes the natural-order sort throw NullPointerException.
		ListSet<KEY> keys = new ListSet<>(super.keySet());
		Collections.sort(keys);
		return Collections.unmodifiableSet(keys);
	}

	@Override
	public Collection<VALUE> values() {
		
		Collection<VALUE> values = new ArrayList<>();
		
		// Fetching values by the sorted keys keeps the i-th value paired with the i-th key of
		// keySet.
		for (KEY key : keySet()) {
			values.add(get(key));
		}
		
		return Collections.unmodifiableCollection(values);
	}

	@Override
	public Set<java.util.Map.Entry<KEY, VALUE>> entrySet() {
		
		Set<java.util.Map.Entry<KEY, VALUE>> originalEntries = super.entrySet();
		Set<java.util.Map.Entry<KEY, VALUE>> currentEntries = new ListSet<>();
		
		// Indexing the HashMap's own entries by key lets the sorted key walk below pick each entry
		// with a hash lookup instead of a scan.
		Map<KEY, java.util.Map.Entry<KEY, VALUE>> entriesMap = new HashMap<>();
		
		for (java.util.Map.Entry<KEY, VALUE> entry : originalEntries) {
			entriesMap.put(entry.getKey(), entry);
		}
		
		for (KEY key : keySet()) {
			currentEntries.add(entriesMap.get(key));
		}
				
		return Collections.unmodifiableSet(currentEntries);
	}

	
	
}

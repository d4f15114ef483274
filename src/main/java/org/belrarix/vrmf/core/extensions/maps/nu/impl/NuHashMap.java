/*
 * A HashMap whose keySet, values and entrySet accessors, all final, each build a new Nu collection
 * from the matching HashMap view on every call.
 */
package org.belrarix.vrmf.core.extensions.maps.nu.impl;

import java.util.HashMap;
import java.util.Map;

import org.belrarix.vrmf.core.extensions.collections.nu.NuCollection;
import org.belrarix.vrmf.core.extensions.collections.nu.NuSet;
import org.belrarix.vrmf.core.extensions.collections.nu.impl.NuArrayList;
import org.belrarix.vrmf.core.extensions.collections.nu.impl.NuHashSet;
import org.belrarix.vrmf.core.extensions.maps.nu.NuMap;

public class NuHashMap<KEY, VALUE> extends HashMap<KEY, VALUE> implements NuMap<KEY, VALUE> {
	private static final long serialVersionUID = -6292776513279124531L;

	@Override
	public final NuSet<KEY> keySet() {
		return new NuHashSet<KEY>(super.keySet());
	}

	@Override
	public final NuCollection<VALUE> values() {
		// Values go into a list type rather than a set because different keys may map to equal
		// values.
		return new NuArrayList<VALUE>(super.values());
	}

	@Override
	public final NuSet<Map.Entry<KEY, VALUE>> entrySet() {
		return new NuHashSet<Map.Entry<KEY, VALUE>>(super.entrySet());
	}
}

package org.belrarix.vrmf.core.extensions.maps.nu;

import java.util.Map;

import org.belrarix.vrmf.core.extensions.collections.nu.NuCollection;
import org.belrarix.vrmf.core.extensions.collections.nu.NuSet;

/**
 * Represents a JAVA {@link Map} which exposes the returned {@link Map#keySet()},
 * {@link Map#values()} and {@link Map#entrySet()} as {@link NuCollection} or {@link NuSet}
 */
public interface NuMap<KEY, VALUE> extends Map<KEY, VALUE> {
	/**
	 * The overrides narrow the return types, so callers get NuSet and NuCollection views without
	 * casting.
	 */
	@Override
	public NuSet<KEY> keySet();

	@Override
	public NuCollection<VALUE> values();

	@Override
	public NuSet<Map.Entry<KEY, VALUE>> entrySet();
}

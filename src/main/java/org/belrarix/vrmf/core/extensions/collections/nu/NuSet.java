package org.belrarix.vrmf.core.extensions.collections.nu;

import java.util.Set;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;

public interface NuSet<ENTRY> extends NuCollection<ENTRY>, Set<ENTRY> {

	/**
	 * Executes an intersection between the current set and the passed one
	 * 
	 * @param other an instance of NuSet to intersect whith the current one
	 * @return a new NuSet instance containing the intersected members retained from this set
	 */
	NuSet<ENTRY> intersect(NuSet<ENTRY> other);

	/**
	 * NOTE: list members which equals are intersected, instances don't need to match!
	 * 
	 * Executes an intersection between the current set and the passed one
	 * 
	 * @param other an instance of NuSet to intersect whith the current one
	 * @return a new NuSet instance containing the intersected members retained from the passed set instead of this one
	 */
	NuSet<ENTRY> reverseIntersect(NuSet<ENTRY> other);

	/**
	 * Narrows the return type of NuCollection.select. A class implementing both NuSet and NuList
	 * must return a type that is both.
	 */
	NuSet<ENTRY> select(Predicate<ENTRY> filter);

	NuSet<ENTRY> selectOthers(Predicate<ENTRY> filter);

}

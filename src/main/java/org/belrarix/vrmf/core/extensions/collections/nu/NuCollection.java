/*
 * Extends Collection with predicate queries: select and selectOthers return new collections of the
 * entries a Predicate accepts or rejects, and the forEach methods run an Action over all, accepted
 * or rejected entries.
 */
package org.belrarix.vrmf.core.extensions.collections.nu;

import java.util.Collection;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;

public interface NuCollection<ENTRY> extends Collection<ENTRY> {

	NuCollection<ENTRY> select(Predicate<ENTRY> filter);

	NuCollection<ENTRY> selectOthers(Predicate<ENTRY> filter);

	void forEachDo(Action<ENTRY> command);

	void forEachSelectedDo(Predicate<ENTRY> filter, Action<ENTRY> command);

	void forEachOtherDo(Predicate<ENTRY> filter, Action<ENTRY> command);

}

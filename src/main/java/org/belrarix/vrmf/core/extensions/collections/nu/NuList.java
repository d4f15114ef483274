/*
 * Joins NuCollection with List: select and selectOthers are narrowed to return NuList, and first,
 * last and reverse are added to reach the end entries and get a reversed list.
 */
package org.belrarix.vrmf.core.extensions.collections.nu;

import java.util.List;
import java.util.NoSuchElementException;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;

public interface NuList<ENTRY> extends NuCollection<ENTRY>, List<ENTRY> {

	ENTRY first() throws NoSuchElementException;

	ENTRY last() throws NoSuchElementException;

	NuList<ENTRY> select(Predicate<ENTRY> filter);

	NuList<ENTRY> selectOthers(Predicate<ENTRY> filter);

	NuList<ENTRY> reverse();

}

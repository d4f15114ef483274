/*
 * Gives ArrayList the NuList operations, with every filter and traversal walking the list in index
 * order. select, selectOthers and reverse each fill a fresh NuArrayList and leave this one
 * unchanged, while forEachDo, forEachSelectedDo and forEachOtherDo run an Action over this list in
 * place. Both the array and the collection constructors end in addAll, so the new list keeps the
 * source's iteration order and any duplicates.
 */
package org.belrarix.vrmf.core.extensions.collections.nu.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;
import org.belrarix.vrmf.core.extensions.collections.nu.NuList;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysTruePredicate;

public class NuArrayList<ENTRY> extends ArrayList<ENTRY> implements NuList<ENTRY>{

	private static final long serialVersionUID = 836982161123383893L;

	public NuArrayList() {
		super();
	}

	public NuArrayList(ENTRY[] items) {
		this(Arrays.asList(items));
	}
	
	public NuArrayList(Collection<ENTRY> items) {
		this();
		this.addAll(items);
	}

	@Override
	public boolean add(ENTRY e) {
		return super.add(e);
	}

	@Override
	public void add(int index, ENTRY element) {
		super.add(index, element);
	}

	@Override
	public boolean addAll(Collection<? extends ENTRY> c) {
		return super.addAll(c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends ENTRY> c) {
		return super.addAll(index, c);
	}

	@Override
	final public ENTRY first() throws NoSuchElementException {
		// Checking isEmpty first means an empty list raises NoSuchElementException, as NuList
		// declares, instead of the IndexOutOfBoundsException get(0) would throw.
		if (this.isEmpty()) throw new NoSuchElementException();
		return this.get(0);
	}

	@Override
	final public ENTRY last() throws NoSuchElementException {
		if (this.isEmpty()) throw new NoSuchElementException();
		return this.get(size() - 1);
	}

	@Override
	final public NuList<ENTRY> select(Predicate<ENTRY> predicate) {
		// The assert only runs with assertions enabled; otherwise a null predicate passes here and
		// fails with NullPointerException on the first entry, or not at all when the list is
		// empty.
		assert predicate != null : "Predicate cannot be NULL";
		NuArrayList<ENTRY> selected = new NuArrayList<>();
		for (ENTRY current : this) if (predicate.is(current)) selected.add(current);
		return selected;
	}

	@Override
	public NuList<ENTRY> selectOthers(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuArrayList<ENTRY> selected = new NuArrayList<>();
		for (ENTRY current : this) if (predicate.isNot(current)) selected.add(current);
		return selected;
	}

	@Override
	final public void forEachDo(Action<ENTRY> action) {
		assert action != null : "Action cannot be NULL";
		this.forEachSelectedDo(new AlwaysTruePredicate<ENTRY>(), action);
	}

	@Override
	final public void forEachSelectedDo(Predicate<ENTRY> predicate, Action<ENTRY> action) {
		assert predicate != null : "Predicate cannot be NULL";
		assert action != null : "Action cannot be NULL";
		for (ENTRY current : this) if (predicate.is(current)) action.perform(current);
	}

	@Override
	final public void forEachOtherDo(Predicate<ENTRY> predicate, Action<ENTRY> action) {
		assert predicate != null : "Predicate cannot be NULL";
		assert action != null : "Action cannot be NULL";
		for (ENTRY current : this) if (predicate.isNot(current)) action.perform(current);
	}

	@Override
	final public NuArrayList<ENTRY> reverse() {
		NuArrayList<ENTRY> reversed = new NuArrayList<>();
		// Inserting each entry at index 0 pushes earlier ones right, so a, b, c becomes [a], then
		// [b,a], then [c,b,a].
		for (ENTRY current : this) reversed.add(0, current);
		return reversed;
	}

}

/*
 * Gives TreeSet the NuSet operations; every constructor reaches the no-argument TreeSet
 * constructor, so entries are kept in natural order and must be mutually Comparable. select,
 * selectOthers, intersect and reverseIntersect each fill a fresh NuTreeSet, whose iteration is
 * sorted again no matter in which order its entries were visited.
 */
package org.belrarix.vrmf.core.extensions.collections.nu.impl;

import java.util.Arrays;
import java.util.Collection;
import java.util.TreeSet;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;
import org.belrarix.vrmf.core.extensions.collections.nu.NuSet;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysTruePredicate;

public class NuTreeSet<ENTRY> extends TreeSet<ENTRY> implements NuSet<ENTRY> {

	private static final long serialVersionUID = 836982161123383893L;

	public NuTreeSet() {
		super();
	}

	public NuTreeSet(ENTRY[] items) {
		this(Arrays.asList(items));
	}
	
	/**
	 * Under natural ordering addAll raises ClassCastException for an entry that is not Comparable
	 * and NullPointerException for a null entry.
	 */
	public NuTreeSet(Collection<ENTRY> items) {
		this();
		this.addAll(items);
	}

	@Override
	final public NuSet<ENTRY> select(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuTreeSet<ENTRY> selected = new NuTreeSet<>();
		for (ENTRY current : this) if (predicate.is(current)) selected.add(current);
		return selected;
	}

	@Override
	public NuSet<ENTRY> selectOthers(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuTreeSet<ENTRY> selected = new NuTreeSet<>();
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
	public void forEachOtherDo(Predicate<ENTRY> predicate, Action<ENTRY> action) {
		assert predicate != null : "Predicate cannot be NULL";
		assert action != null : "Action cannot be NULL";
		for (ENTRY current : this) if (predicate.isNot(current)) action.perform(current);
	}

	@Override
	public NuTreeSet<ENTRY> intersect(final NuSet<ENTRY> other) {
		final NuTreeSet<ENTRY> intersection = new NuTreeSet<>();
		this.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				// TreeSet containment uses compareTo rather than equals, so when other is also a
				// NuTreeSet an entry counts as shared whenever it compares equal to one of
				// other's.
				if (other.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

	/**
	 * Keeps the members of other that this set holds: {1,2,3} with {2,3,4} gives other's {2,3}.
	 */
	@Override
	public NuTreeSet<ENTRY> reverseIntersect(final NuSet<ENTRY> other) {
		// Entries that compare equal collapse to one in the result, and the instance kept is the
		// one from other that reached add first.
		final NuTreeSet<ENTRY> intersection = new NuTreeSet<>();
		other.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				if (NuTreeSet.this.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

}

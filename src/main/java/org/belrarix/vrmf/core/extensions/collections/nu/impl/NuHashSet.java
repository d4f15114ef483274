/*
 * Gives HashSet the NuSet operations, with no defined order for any traversal or result. select
 * and selectOthers copy matching entries into a fresh NuHashSet, and intersect and
 * reverseIntersect build theirs through forEachDo, so none of these queries changes this set.
 */
package org.belrarix.vrmf.core.extensions.collections.nu.impl;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;
import org.belrarix.vrmf.core.extensions.collections.nu.NuSet;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysTruePredicate;

public class NuHashSet<ENTRY> extends HashSet<ENTRY> implements NuSet<ENTRY> {

	private static final long serialVersionUID = 836982161123383893L;

	public NuHashSet() {
		super();
	}

	public NuHashSet(ENTRY[] items) {
		this(Arrays.asList(items));
	}
	
	public NuHashSet(Collection<ENTRY> items) {
		this();
		this.addAll(items);
	}

	@Override
	final public NuSet<ENTRY> select(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuHashSet<ENTRY> selected = new NuHashSet<>();
		for (ENTRY current : this) if (predicate.is(current)) selected.add(current);
		return selected;
	}

	@Override
	public NuSet<ENTRY> selectOthers(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuHashSet<ENTRY> selected = new NuHashSet<>();
		for (ENTRY current : this) if (predicate.isNot(current)) selected.add(current);
		return selected;
	}

	@Override
	final public void forEachDo(Action<ENTRY> action) {
		assert action != null : "Action cannot be NULL";
		// Delegates to forEachSelectedDo with an AlwaysTruePredicate, so forEachDo visits exactly
		// the entries that predicate accepts.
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
	public NuHashSet<ENTRY> intersect(final NuSet<ENTRY> other) {
		// Walks this set and keeps each entry other contains, so the result holds this set's
		// instances while membership follows other's own contains rule.
		final NuHashSet<ENTRY> intersection = new NuHashSet<>();
		this.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				if (other.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

	@Override
	public NuHashSet<ENTRY> reverseIntersect(final NuSet<ENTRY> other) {
		final NuHashSet<ENTRY> intersection = new NuHashSet<>();
		// Walks other instead, keeping other's instances that this set contains by hashCode and
		// equals; when two entries are equal but distinct objects, this is what sets it apart from
		// intersect.
		other.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				if (NuHashSet.this.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

}

/*
 * Extends ListSet and implements both NuSet and NuList, so one object answers set queries and
 * positional ones such as first, last and reverse. Every filter, reversal and intersection builds
 * a fresh NuListSet by calling add on it, so the result's contents follow ListSet's own add rules.
 * intersect keeps this set's iteration order and instances, while reverseIntersect keeps other's.
 */
package org.belrarix.vrmf.core.extensions.collections.nu.impl;

import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;

import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Predicate;
import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.extensions.collections.nu.NuList;
import org.belrarix.vrmf.core.extensions.collections.nu.NuSet;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.AlwaysTruePredicate;

public class NuListSet<ENTRY> extends ListSet<ENTRY>  implements NuSet<ENTRY>, NuList<ENTRY> {

	private static final long serialVersionUID = -3069942974043413809L;

	public NuListSet() {
		super();
	}

	public NuListSet(ENTRY[] items) {
		this(Arrays.asList(items));
	}
	
	public NuListSet(Collection<ENTRY> items) {
		this();
		this.addAll(items);
	}

	@Override
	public ENTRY first() throws NoSuchElementException {
		// The emptiness check comes first so an empty set raises NoSuchElementException instead of
		// whatever get(0) throws in ListSet.
		if (this.isEmpty()) throw new NoSuchElementException();
		return get(0);
	}

	@Override
	public ENTRY last() throws NoSuchElementException {
		if (this.isEmpty()) throw new NoSuchElementException();
		return get(size() - 1);
	}

	@Override
	final public NuListSet<ENTRY> select(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuListSet<ENTRY> selected = new NuListSet<>();
		// Entries are visited and added in this set's iteration order.
		for (ENTRY current : this) if (predicate.is(current)) selected.add(current);
		return selected;
	}

	@Override
	final public NuListSet<ENTRY> selectOthers(Predicate<ENTRY> predicate) {
		assert predicate != null : "Predicate cannot be NULL";
		NuListSet<ENTRY> selected = new NuListSet<>();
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
	final public NuListSet<ENTRY> intersect(final NuSet<ENTRY> other) {
		final NuListSet<ENTRY> intersection = new NuListSet<>();
		this.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				if (other.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

	@Override
	final public NuListSet<ENTRY> reverseIntersect(final NuSet<ENTRY> other) {
		final NuListSet<ENTRY> intersection = new NuListSet<>();
		other.forEachDo(new Action<ENTRY>() {
			@Override
			public void perform(ENTRY subject) {
				// NuListSet.this names the enclosing set from inside the anonymous Action; other's
				// entries are tested against it in the order other's forEachDo visits them.
				if (NuListSet.this.contains(subject)) intersection.add(subject);
			}
		});
		return intersection;
	}

	@Override
	final public NuListSet<ENTRY> reverse() {
		NuListSet<ENTRY> reversed = new NuListSet<>();
		// Each entry is inserted at index 0 through ListSet's indexed add; with a list that shifts
		// entries right, a, b, c becomes [a], then [b,a], then [c,b,a].
		for (ENTRY current : this) reversed.add(0, current);
		return reversed;
	}

}

/*
 * Resolves dates over a caller's list of DateReferencedUpdatable items, leaving that list
 * untouched. getCurrentData returns the head of a copy ordered by
 * DateReferencedUpdatableDescendingComparator. itemsBefore, itemsAfter and itemsBetween test each
 * item's reference date with a predicate and let AddDataAction append matches to a new list. A
 * null item or a missing reference date is never selected, and each bound counts as a match.
 */
package org.belrarix.vrmf.core.models.data.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.belrarix.vrmf.core.behaviours.data.composite.DateReferencedUpdatable;
import org.belrarix.vrmf.core.behaviours.design.patterns.predicate.Action;
import org.belrarix.vrmf.core.extensions.collections.nu.impl.NuArrayList;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.BasicPredicate;
import org.belrarix.vrmf.core.models.data.support.comparators.DateReferencedUpdatableDescendingComparator;

/**
 * Kind of DateReferencedUpdatable Manager allowing for easy date resolution.
 *
 * @param <DATA>
 */
public final class DateReferencedUpdatableDataManager<DATA extends DateReferencedUpdatable> implements Serializable {
	private static final long serialVersionUID = 1972850699990973096L;

	private class AddDataAction implements Action<DATA> {
		private List<DATA> _target;

		public AddDataAction(List<DATA> target) {
			assert target != null : "Target cannot be NULL";
			_target = target;
		}

		@Override
		public void perform(DATA subject) {
			assert subject != null : "Data to add cannot be NULL";
			_target.add(subject);
		}
	}

	/**
	 * Returns NULL if the input data is NULL or empty.
	 * 
	 * @param data
	 * @return DATA
	 */
	public DATA getCurrentData(List<DATA> data) {
		// Null or empty input yields null; a lone item is returned directly, so the comparator is
		// never called for it.
		if (data == null || data.size() == 0) {
			return null;
		} else if (data.size() == 1) {
			return data.get(0);
		}
		// The copy is sorted so the list passed in keeps its order.
		List<DATA> sorted = new ArrayList<>(data);
		Collections.sort(sorted, new DateReferencedUpdatableDescendingComparator());
		return sorted.get(0);
	}

	public List<DATA> itemsBefore(List<DATA> data, Date date) {
		// Assertions guard these preconditions only when enabled; otherwise nothing checks them.
		assert data != null : "Data to scan cannot be NULL";
		assert date != null : "Date filter cannot be NULL";
		List<DATA> result = new ArrayList<>();
		new NuArrayList<>(data).forEachSelectedDo(new BasicPredicate<DATA>() {
			@Override
			public boolean is(DATA subject) {
				Date currentDate = subject == null ? null : subject.getReferenceDate();
				// Accepts dates at or before the bound: with date at 1000 ms, 999 and 1000 match
				// and 1001 does not.
				return currentDate == null ? false : currentDate.before(date) ? true : currentDate.equals(date);
			}
		}, new AddDataAction(result));
		return result;
	}

	public List<DATA> itemsAfter(List<DATA> data, Date date) {
		assert data != null : "Data to scan cannot be NULL";
		assert date != null : "Date filter cannot be NULL";
		List<DATA> result = new ArrayList<>();
		new NuArrayList<>(data).forEachSelectedDo(new BasicPredicate<DATA>() {
			@Override
			public boolean is(DATA subject) {
				Date currentDate = subject == null ? null : subject.getReferenceDate();
				// Accepts dates at or after the bound, so an item dated exactly at date is
				// returned here and by itemsBefore.
				return currentDate == null ? false : currentDate.after(date) ? true : currentDate.equals(date);
			}
		}, new AddDataAction(result));
		return result;
	}

	public List<DATA> itemsBetween(List<DATA> data, Date from, Date to) {
		assert data != null : "Data to scan cannot be NULL";
		assert from != null : "Date 'from' filter cannot be NULL";
		assert to != null : "Date 'to' filter cannot be NULL";
		// With assertions on, equal from and to are rejected here even though the predicate would
		// accept that instant.
		assert to.after(from) : "Date 'from' filter cannot follow date 'to' filter";
		List<DATA> result = new ArrayList<>();
		new NuArrayList<>(data).forEachSelectedDo(new BasicPredicate<DATA>() {
			@Override
			public boolean is(DATA subject) {
				Date currentDate = subject == null ? null : subject.getReferenceDate();
				if (currentDate == null) {
					return false;
				} else if (!(currentDate.after(from) || currentDate.equals(from))) {
					return false;
				} else {
					return currentDate.before(to) ? true : currentDate.equals(to);
				}
			}
		}, new AddDataAction(result));
		return result;
	}
}

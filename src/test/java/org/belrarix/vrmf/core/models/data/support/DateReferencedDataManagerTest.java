/*
 * Checks that DateReferencedDataManager picks the latest record and filters by reference date,
 * checks the ascending comparator, and checks the updatable variant, which breaks ties on
 * reference date by update date. Records are passed in shuffled order, so the expected lists fix
 * the order the manager returns.
 */
package org.belrarix.vrmf.core.models.data.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.belrarix.vrmf.core.behaviours.data.composite.DateReferencedUpdatable;
import org.belrarix.vrmf.core.models.data.support.comparators.DateReferencedAscendingComparator;
import org.junit.Test;

public class DateReferencedDataManagerTest {

	@SuppressWarnings("serial")
	static class Record implements DateReferencedUpdatable {
		private Date _referenceDate, _updateDate;

		Record(Date referenceDate, Date updateDate) {
			_referenceDate = referenceDate;
			_updateDate = updateDate;
		}

		public Date getReferenceDate() { return _referenceDate; }
		public void setReferenceDate(Date referenceDate) { _referenceDate = referenceDate; }
		public Date getUpdateDate() { return _updateDate; }
		public void setUpdateDate(Date updateDate) { _updateDate = updateDate; }
		public String getUpdaterId() { return null; }
		public void setUpdaterId(String updater) { }
	}

	/**
	 * Instants in milliseconds; only their order matters.
	 */
	private static final Date JAN = new Date(1000), FEB = new Date(2000), MAR = new Date(3000);

	@Test
	public void currentAndInRangeRecords() {
		Record jan = new Record(JAN, null), feb = new Record(FEB, null), mar = new Record(MAR, null), undated = new Record(null, null);
		List<Record> records = Arrays.asList(jan, mar, undated, feb);
		DateReferencedDataManager<Record> manager = new DateReferencedDataManager<>();

		// The record with no reference date is passed over, and mar, the latest, is current.
		assertSame(mar, manager.getCurrentData(records));
		// The bound date itself is kept: feb appears in itemsBefore, itemsAfter and itemsBetween.
		// itemsAfter returns mar before feb, which follows the input order rather than date order.
		assertEquals(Arrays.asList(jan, feb), manager.itemsBefore(records, FEB));
		assertEquals(Arrays.asList(mar, feb), manager.itemsAfter(records, FEB));
		assertEquals(Arrays.asList(jan, feb), manager.itemsBetween(records, JAN, FEB));

		List<Record> sorted = new ArrayList<>(Arrays.asList(mar, undated, jan));
		sorted.sort(new DateReferencedAscendingComparator());
		// The comparator puts the null reference date first.
		assertEquals(Arrays.asList(undated, jan, mar), sorted);
	}

	@Test
	public void latestUpdateWinsOnEqualReferenceDates() {
		Record older = new Record(MAR, JAN), newer = new Record(MAR, FEB), unknown = new Record(MAR, null);
		DateReferencedUpdatableDataManager<Record> manager = new DateReferencedUpdatableDataManager<>();

		// All three records share MAR. newer has the latest update date and wins, and the record
		// with no update date does not.
		assertSame(newer, manager.getCurrentData(Arrays.asList(unknown, older, newer)));
		// The record at 4000 ms falls after MAR and is dropped, and the two records at MAR stay in
		// input order.
		assertEquals(Arrays.asList(older, newer), manager.itemsBefore(Arrays.asList(older, new Record(new Date(4000), null), newer), MAR));
	}
}

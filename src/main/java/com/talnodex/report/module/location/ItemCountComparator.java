/*
 * Sorts WorkCompletionStat rows by getCount in descending order.
 */
package com.talnodex.report.module.location;

import com.talnodex.entity.WorkCompletionStat;

import java.util.Comparator;

class ItemCountComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		WorkCompletionStat summaryTable1 = (WorkCompletionStat) o1;
		WorkCompletionStat summaryTable2 = (WorkCompletionStat) o2;
		return compareByCount(summaryTable1, summaryTable2);
	}

	public int compareByCount(WorkCompletionStat summaryTable1, WorkCompletionStat summaryTable2) {
		Integer count1 = summaryTable1.getCount();
		Integer count2 = summaryTable2.getCount();
		Integer count22 = Integer.valueOf(count2);
		// Comparing count2 against count1 reverses natural order: counts 3 and 7 give
		// 7.compareTo(3) = 1, so the row with 3 sorts after the row with 7.
		return count22.compareTo(count1);
	}
}

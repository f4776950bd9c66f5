/*
 * Orders SummaryTable rows by gray-point value, highest first, and puts rows holding the "---"
 * no-data marker after all numeric ones; for example "80", "---", "20" sort to "80", "20", "---".
 */
package com.talnodex.report.module.location;

import com.talnodex.dao.SummaryTable;
import com.talnodex.util.StatsFormatter;

import java.util.Comparator;

class GrayPointComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		SummaryTable summaryTable1 = (SummaryTable) o1;
		SummaryTable summaryTable2 = (SummaryTable) o2;

		if (!summaryTable1.getGrayPoint().equals(summaryTable2.getGrayPoint())) {
			if (summaryTable1.getGrayPoint().equals("---") && !summaryTable2.getGrayPoint().equals("---")) {
				return 1;
			}
			if (summaryTable2.getGrayPoint().equals("---") && !summaryTable1.getGrayPoint().equals("---")) {
				return -1;
			}

			// Values are compared as floats, so strings that differ in text but not in value, such
			// as "5" and "5.0", compare as equal.
			if (StatsFormatter.toFloat(summaryTable1.getGrayPoint()) < StatsFormatter.toFloat(summaryTable2.getGrayPoint())) {
				return 1;
			} else if (StatsFormatter.toFloat(summaryTable1.getGrayPoint()) == StatsFormatter.toFloat(summaryTable2.getGrayPoint())) {
				return 0;
			} else {
				return -1;
			}
		}else{
			return 0;
		}
	}
}

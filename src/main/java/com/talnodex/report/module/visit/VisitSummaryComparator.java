/*
 * Orders VisitSummaryTable rows by visit point per work day, highest first. '---' values pass
 * through StatsFormatter.dashToZero before parsing. Rows with a positive visit point come before
 * rows with zero. Among the rest, rows with positive work days come before rows with zero. Rows
 * where both values are positive compare by visitPoint divided by allDay, rounded to four
 * decimals.
 */
package com.talnodex.report.module.visit;

import com.talnodex.dao.VisitSummaryTable;
import com.talnodex.util.StatsFormatter;

import java.math.BigDecimal;
import java.util.Comparator;

class VisitSummaryComparator implements Comparator<VisitSummaryTable>{

	final VisitSummaryBuilder builder;
	VisitSummaryComparator(VisitSummaryBuilder builder) {
		this.builder = builder;
	}

	@Override
	public int compare(VisitSummaryTable object1, VisitSummaryTable object2) {
		int result = 1;
		String l_endValue = StatsFormatter.dashToZero(object1.getVisitPoint());
		String r_endValue = StatsFormatter.dashToZero(object2.getVisitPoint());
		int left = StatsFormatter.toInt(l_endValue);
		int right = StatsFormatter.toInt(r_endValue);
		if (left == 0 && right > 0) {
			result = 1;
		} else if (left > 0 && right == 0) {
			result = -1;
		} else if (left == 0 && right == 0) {
			// Equal rows return 0, and Collections.sort is stable, so such rows keep their
			// incoming order.
			result = 0;
		} else {
			String l_remark = StatsFormatter.dashToZero(object1.getAllDay());
			String r_remark = StatsFormatter.dashToZero(object2.getAllDay());
			int left1 = StatsFormatter.toInt(l_remark);// 拜访日
			int right1 = StatsFormatter.toInt(r_remark);
			if (left1 == 0 && right1 > 0) {
				result = 1;
			} else if (left1 > 0 && right1 == 0) {
				result = -1;
			} else if (left1 == 0 && right1 == 0) {
				result = 0;
			} else if ("0".equals(object1.getAllDay()) || "0".equals(object2.getAllDay())) {
				result = 0;
			} else {
				double l_value = divideToDouble(l_endValue, object1.getAllDay(), 4);
				double r_value = divideToDouble(r_endValue, object2.getAllDay(), 4);
				// r_value is compared to l_value so that larger ratios sort first. For example, 30
				// points over 10 days (3.0) sorts ahead of 20 points over 10 days (2.0).
				result = ((Double) r_value).compareTo((Double) l_value);
			}
		}
		return result;
	}

	/**
	 * 两个数相除并且保留固定的尾数
	 */
	public double divideToDouble(String a, String b, int scale) {
		BigDecimal bigA = new BigDecimal(a);
		BigDecimal bigB = new BigDecimal(b);
		// Rounds half up at the given scale. A zero divisor makes divide throw
		// ArithmeticException, and a non-numeric string makes the BigDecimal constructor throw
		// NumberFormatException.
		double value = bigA.divide(bigB, scale, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		return value;
	}
}

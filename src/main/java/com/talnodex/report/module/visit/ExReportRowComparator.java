/*
 * Orders ReportFilter rows for the visit report, highest first. Rows with a positive endTime come
 * before rows whose endTime is zero. Among the rest, rows with a positive remark come before rows
 * whose remark is zero. Rows where both values are positive are ranked by endTime divided by
 * remark, rounded to four decimals. VisitExReportBuilder sorts its rows with this comparator
 * before it inserts the total row.
 */
package com.talnodex.report.module.visit;

import com.talnodex.exreport.dao.ReportFilter;
import com.talnodex.util.StatsFormatter;

import java.math.BigDecimal;
import java.util.Comparator;

public class ExReportRowComparator implements Comparator<Object>{

	final VisitExReportBuilder builder;
	public ExReportRowComparator(VisitExReportBuilder builder) {
		this.builder = builder;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		int result = 1;
		ReportFilter l = (ReportFilter)lhs;
		ReportFilter r = (ReportFilter)rhs;
		if (StatsFormatter.toInt(l.getEndTime()) == 0 && StatsFormatter.toInt(r.getEndTime()) > 0) {
			result = 1;
		} else if (StatsFormatter.toInt(l.getEndTime()) > 0 && StatsFormatter.toInt(r.getEndTime()) == 0) {
			result = -1;
		} else if (StatsFormatter.toInt(l.getEndTime()) == 0 && StatsFormatter.toInt(r.getEndTime()) == 0) {
			// Equal rows return 0, and Collections.sort is stable, so such rows keep their
			// incoming order.
			result = 0;
		} else {
			if (StatsFormatter.toInt(l.getRemark()) == 0 && StatsFormatter.toInt(r.getRemark()) > 0) {
				result = 1;
			} else if (StatsFormatter.toInt(l.getRemark()) > 0 && StatsFormatter.toInt(r.getRemark()) == 0) {
				result = -1;
			} else if (StatsFormatter.toInt(l.getRemark()) == 0 && StatsFormatter.toInt(r.getRemark()) == 0) {
				result = 0;
			} else if ("0".equals(l.getRemark()) || "0".equals(r.getRemark())) {
				result = 0;
			} else {
				double l_value = divideToDouble(l.getEndTime(), l.getRemark(), 4);
				double r_value = divideToDouble(r.getEndTime(), r.getRemark(), 4);
				// The arguments are swapped so that a larger ratio sorts first. For example, 12/4
				// = 3.0 ranks ahead of 10/5 = 2.0.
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
		double value = bigA.divide(bigB, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return value;
	}
}

/*
 * Serializable customer entry whose natural order follows its visit count.
 */
package com.talnodex.report.model;

import com.talnodex.util.StatsFormatter;

import java.io.Serializable;

public class CustomerVisitRank implements Serializable, Comparable<CustomerVisitRank> {
	private static final long serialVersionUID = 7774673958276631700L;
	
	private String customerName;
	private String customerCode;
	private String visitCount;
	
	@Override
	public int compareTo(CustomerVisitRank another) {
		return compareVisitCount(another);
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getVisitCount() {
		return visitCount;
	}
	
	/**
	 * Returns the difference of the two counts after StatsFormatter.toInt; if they convert to 3
	 * and 7 the result is -4, so this item sorts before the other in ascending order.
	 */
	public int compareVisitCount(CustomerVisitRank another) {
		return StatsFormatter.toInt(visitCount) - StatsFormatter.toInt(another.visitCount);
	}
}

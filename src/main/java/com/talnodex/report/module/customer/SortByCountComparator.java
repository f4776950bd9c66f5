/*
 * Orders DeptStatistics by numAll, largest first. r is compared to l to reverse the natural order,
 * so an entry with 9 sorts before one with 4.
 */
package com.talnodex.report.module.customer;

import com.talnodex.entity.DeptStatistics;

import java.util.Comparator;

public class SortByCountComparator implements Comparator {
	final CustomerLevelReportHelper owner;
	
	public SortByCountComparator(CustomerLevelReportHelper owner){
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		DeptStatistics l = (DeptStatistics) lhs;
		DeptStatistics r = (DeptStatistics) rhs;
		return Integer.valueOf(r.getNumAll()).compareTo(Integer.valueOf(l.getNumAll()));
	}

}

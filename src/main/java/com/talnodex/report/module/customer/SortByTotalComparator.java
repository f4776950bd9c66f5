/*
 * Orders DeptStatistics by numNew, not numAll, largest first. For example, entries with numNew 2
 * and 7 sort as 7 then 2.
 */
package com.talnodex.report.module.customer;

import com.talnodex.entity.DeptStatistics;

import java.util.Comparator;

public class SortByTotalComparator implements Comparator {
	final CustomerLevelReportHelper owner;
	
	public SortByTotalComparator(CustomerLevelReportHelper owner){
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		DeptStatistics l = (DeptStatistics) lhs;
		DeptStatistics r = (DeptStatistics) rhs;
		return Integer.valueOf(r.getNumNew()).compareTo(Integer.valueOf(l.getNumNew()));
	}

}

/*
 * Orders HistogramItem objects by getNum in descending order; comparing 2 with 5 returns 1, so 5
 * sorts first.
 */
package com.talnodex.customer.dao;

import java.util.Comparator;

/**
 * 按照HistogramItem中的Num从大到小排序
 */
public class HistogramItemComparator implements Comparator<HistogramItem> {

	@Override
	public int compare(HistogramItem lhs, HistogramItem rhs) {
		return lhs.getNum()<rhs.getNum()?1:(lhs.getNum()>rhs.getNum()?-1:0);
	}

}

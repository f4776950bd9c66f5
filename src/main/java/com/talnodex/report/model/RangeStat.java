/*
 * Serializable range bucket with the same five string fields as RangeItem, min, max, desc, count
 * and percent, read through getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class RangeStat implements Serializable {
	private static final long serialVersionUID = -442103419365330444L;
	private String min;
	private String max;
	private String desc;
	private String count;
	private String percent;
	
	public String getCount() {
		return count;
	}
	public String getDesc() {
		return desc;
	}
	public String getPercent() {
		return percent;
	}
	
	
}

/*
 * Serializable range bucket with minimum, maximum, description, count and percent as strings;
 * callers read the description, count and percent through getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class RangeItem implements Serializable {
	private static final long serialVersionUID = -7875225221196028557L;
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

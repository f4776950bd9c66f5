/*
 * Serializable point of a trend series: a day and its percent, both held as strings.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class TrendPoint implements Serializable {
	private static final long serialVersionUID = 8003539622311199890L;
	private String day;
	private String percent;
	
	public String getDay() {
		return day;
	}
	public String getPercent() {
		return percent;
	}
	
	
}

/*
 * Serializable visit summary holding yesterday's count and the month's count and percent as
 * strings, plus a list of TrendPoint entries tracing the month's percent day by day.
 */
package com.talnodex.report.model;

import java.io.Serializable;
import java.util.List;

public class VisitOverview implements Serializable {
	private static final long serialVersionUID = -3730642160028274343L;
	private String yesterdayVisitCount;
	private String monthVisitCount;
	private String monthVisitPercent;
	private List<TrendPoint> monthVisitPercentTrend;
	
	public String getYesterdayVisitCount() {
		return yesterdayVisitCount;
	}
	public String getMonthVisitCount() {
		return monthVisitCount;
	}
	public String getMonthVisitPercent() {
		return monthVisitPercent;
	}
	public List<TrendPoint> getMonthVisitPercentTrend() {
		return monthVisitPercentTrend;
	}
	
}

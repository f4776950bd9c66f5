/*
 * Serializable pair of a visit percent and a visit count, both held as strings and read through
 * getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class VisitSummary implements Serializable {
	private static final long serialVersionUID = 3349555209724577669L;
	private String visitPercent;
	private String visitCount;
	
	public String getVisitPercent() {
		return visitPercent;
	}
	public String getVisitCount() {
		return visitCount;
	}
	
}

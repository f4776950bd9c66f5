/*
 * One Serializable row of a customer visit breakdown: a description with its count and percent,
 * both kept as strings and read through getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class CustomerVisitItem implements Serializable {
	private static final long serialVersionUID = -27914588316523721L;
	private String desc;
	private String count;
	private String percent;
	
	public String getDesc() {
		return desc;
	}
	public String getCount() {
		return count;
	}
	public String getPercent() {
		return percent;
	}
	
	
}

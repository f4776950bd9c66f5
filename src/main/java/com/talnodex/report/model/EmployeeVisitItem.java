/*
 * Serializable row pairing a name and type with an employee amount, a visit amount and a trend,
 * all held as strings and exposed through getters only.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class EmployeeVisitItem implements Serializable {
	private static final long serialVersionUID = -1329971110699568359L;
	private String name;
	private String type;
	private String code;
	private String emplAmount;
	private String visitAmount;
	private String trend;
	public String getEmplAmount() {
		return emplAmount;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getTrend() {
		return trend;
	}
	public String getVisitAmount() {
		return visitAmount;
	}
	
	
	
}

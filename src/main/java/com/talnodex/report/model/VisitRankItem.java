/*
 * Serializable row of a visit ranking: a name and type with bound-customer, visit and employee
 * counts and a visit percent, all held as strings and read through getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class VisitRankItem implements Serializable {
	private static final long serialVersionUID = -5231473678390393656L;
	private String name;
	private String type;
	private String code;
	private String bindCustomerCount;
	private String visitCount;
	private String visitPercent;
	private String employeeCount;
	
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getBindCustomerCount() {
		return bindCustomerCount;
	}
	public String getVisitCount() {
		return visitCount;
	}
	public String getVisitPercent() {
		return visitPercent;
	}
	public String getEmployeeCount() {
		return employeeCount;
	}
	
	
}

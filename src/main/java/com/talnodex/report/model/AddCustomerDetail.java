/*
 * Holds one entry of the detail lists in AddCustomerReport and CustomerRangeReport; every value,
 * counts included, is kept as a String, and only getters are offered, so callers read but never
 * change it.
 */
package com.talnodex.report.model;

import java.io.Serializable;

public class AddCustomerDetail implements Serializable {
	private static final long serialVersionUID = -1201325251462105417L;
	private String name;
	private String type;
	private String code;
	private String addNum;
	private String order;
	private String entCode;
	private String rankNum;
	private String employeeCount;
	
	public String getEmployeeCount() {
		return employeeCount;
	}
	public String getAddNum() {
		return addNum;
	}
	public String getName() {
		return name;
	}
	public String getOrder() {
		return order;
	}
	public String getType() {
		return type;
	}
	
	
}

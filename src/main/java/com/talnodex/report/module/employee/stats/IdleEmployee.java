/*
 * One idle employee; only the name has a getter.
 */
package com.talnodex.report.module.employee.stats;

/**
 * 闲置员工
 * 
 */
public class IdleEmployee {

	private String employeeCode;

	private String employeeName;

	public String getEmployeeName() {
		return employeeName;
	}
}

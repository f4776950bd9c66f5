/*
 * One ranking row: employee code, name and executed count as strings; the code has no getter.
 */
package com.talnodex.report.module.employee.stats;

/**
 * 工作执行情况项
 * 
 */
public class WorkExecuteRankItem {
	// 员工代码
	private String employeeCode;
	// 员工名称
	private String employeeName;
	// 执行条数
	private String count;

	public String getEmployeeName() {
		return employeeName;
	}

	public String getCount() {
		return count;
	}
}

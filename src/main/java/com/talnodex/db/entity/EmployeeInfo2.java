/*
 * Holds an employee code and a name; the code is read through its getter.
 */
package com.talnodex.db.entity;

public class EmployeeInfo2 {
  private String employeeCode;// 员工编号
  private String name;// 员工昵称
  
public String getEmployeeCode() {
	return employeeCode;
}
  
}

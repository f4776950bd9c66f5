/*
 * Minimal serializable view of a schedule member: code, name and acceptance string.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * 类名称 日程关联的员工的简单描述
 * 
 */
public class ScheduleMemberBrief implements Serializable  {
	
	private String empCode;
	private String name;
	private String isRefuse;
	
	public String getEmpCode() {
		return empCode;
	}
}

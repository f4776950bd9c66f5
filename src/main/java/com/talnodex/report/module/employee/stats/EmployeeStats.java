/*
 * Employee statistics data: three colour-named counts, today's work-execution count, a ranking of
 * employees by executed item count, and a list of idle employees. All values are kept as strings
 * or lists and exposed through getters only.
 */
package com.talnodex.report.module.employee.stats;

import java.util.List;

/**
 * 员工统计 数据
 * 
 */
public class EmployeeStats {
	private String redCount;
	private String blueCount;
	private String grayCount;

	// 今日待办执行情况
	private String todayWorkExecuteCount;
	// 工作执行情况排名
	private List<WorkExecuteRankItem> workExecuteRank;
	// 闲置员工
	private List<IdleEmployee> idleEmployees;

	public String getRedCount() {
		return redCount;
	}

	public String getBlueCount() {
		return blueCount;
	}

	public String getGrayCount() {
		return grayCount;
	}

	public String getTodayWorkExecuteCount() {
		return todayWorkExecuteCount;
	}

	public List<WorkExecuteRankItem> getWorkExecuteRank() {
		return workExecuteRank;
	}

	public List<IdleEmployee> getIdleEmployees() {
		return idleEmployees;
	}
}

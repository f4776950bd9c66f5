package com.talnodex.DataCenter.DataModel;

/**
 * 任务工作数据: the task's title, code, customer and the place it was carried out (poi).
 */
public class TaskEventData extends WorkEventData {

	private String taskTitle;

	private String taskCode;

	private String customerName;

	private String poi;

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

}

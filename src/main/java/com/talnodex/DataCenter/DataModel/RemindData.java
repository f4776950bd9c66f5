package com.talnodex.DataCenter.DataModel;

/**
 * 提醒类数据: the reminders of the data center (attendance, visit, approval, schedule,
 * activity). Each subclass sets its subtype; the row is keyed by subtype and date.
 */
public class RemindData extends DataCenterData {

	/**
	 * Type 1 marks the reminder category (work events are 2, notices 3).
	 */
	public RemindData() {
		this.setType(1);
	}

}

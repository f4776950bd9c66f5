/*
 * Reminder record for field attendance: a thumbnail, a flag for whether the alarm was consumed,
 * whether attendance happened today, and its time and address. The constructor sets the subtype,
 * and RemindDataStore uses it with the date to find the row to update.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 外勤发件箱提醒类型数据
 */
public class AttendOutRemindData extends RemindData {
	// 缩略图
	private String thumbnailPath;
	// layoutAlarm
	private boolean alarmConsumed;
	// 今日是否外勤
	private boolean hasAttended;
	// 外勤时间
	private long attendTime;
	// 外勤地点
	private String address;

	/**
	 * Renaming this string means rows saved under the old subtype no longer match new saves.
	 */
	public static final String type = "AttendOutRemindData";

	public AttendOutRemindData() {
		super.setSubType(AttendOutRemindData.type);
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public boolean isAlarmConsumed() {
		return alarmConsumed;
	}

	public void setAlarmConsumed(boolean alarmConsumed) {
		this.alarmConsumed = alarmConsumed;
	}

	public boolean isHasAttended() {
		return hasAttended;
	}

	public void setHasAttended(boolean hasAttended) {
		this.hasAttended = hasAttended;
	}

	public long getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(long attendTime) {
		this.attendTime = attendTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}

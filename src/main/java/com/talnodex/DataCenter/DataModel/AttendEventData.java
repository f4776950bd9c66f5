/*
 * Holds one attendance check-in: an image path, a check-in type, a time and a place. The
 * constructor stamps the subtype so that code reading a WorkEventData can tell this kind apart.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 上下班打卡数据
 */
public class AttendEventData extends WorkEventData {
	// 缩略图
	private String imgPath;
	// 打卡类型
	private String attendType;
	// 打卡时间
	private long attendTime;
	// 打卡地点
	private String poi;

	/**
	 * Passed to setSubType on construction, so renaming it changes the subtype that every instance
	 * carries.
	 */
	public static final String subType = "AttendEventData";
	public AttendEventData() {
		this.setSubType(AttendEventData.subType);
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getAttendType() {
		return attendType;
	}

	public void setAttendType(String attendType) {
		this.attendType = attendType;
	}

	public long getAttendTime() {
		return attendTime;
	}

	public void setAttendTime(long attendTime) {
		this.attendTime = attendTime;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

}

/*
 * Holds the schedule module's settings: the weekday a week starts on, whether cancelled or
 * completed schedules are shown, and the photo quality. Every value is a plain string with a
 * getter and setter, so callers decide how each one is encoded and parsed.
 */
package com.talnodex.entity;

import java.io.Serializable;

/**
 * 日程模块用到的一些配置参数
 */
public class ScheduleSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 每周的起始日为星期几
	 */
	private String weekStart;

	/**
	 * 是否显示已取消日程
	 */
	private String isShowCancelSchedule;

	/**
	 * 是否显示已完成日程
	 */
	private String isShowCompleteSchedule;

	/**
	 * 照片质量
	 */
	private String photoQuality;

	public String getWeekStart() {
		return weekStart;
	}

	public void setWeekStart(String weekStart) {
		this.weekStart = weekStart;
	}

	public String getIsShowCancelSchedule() {
		return isShowCancelSchedule;
	}

	public void setIsShowCancelSchedule(String isShowCancelSchedule) {
		this.isShowCancelSchedule = isShowCancelSchedule;
	}

	public String getIsShowCompleteSchedule() {
		return isShowCompleteSchedule;
	}

	public void setIsShowCompleteSchedule(String isShowCompleteSchedule) {
		this.isShowCompleteSchedule = isShowCompleteSchedule;
	}

	public String getPhotoQuality() {
		return photoQuality;
	}

	public void setPhotoQuality(String photoQuality) {
		this.photoQuality = photoQuality;
	}

}

/*
 * A Serializable x/y string pair for one data point of a ReportCard.
 */
package com.talnodex.report.module.card;

import java.io.Serializable;

/**
 * 报表卡片内容数据项实体
 * 
 */
public class ReportCardItem implements Serializable {

	private static final long serialVersionUID = -1582201790030661265L;

	/**
	 * This field is not transient, so it is serialized along with the item.
	 */
	ReportCard reportCard;

	// 横坐标值
	private String x;

	// 纵坐标值
	private String y;

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}

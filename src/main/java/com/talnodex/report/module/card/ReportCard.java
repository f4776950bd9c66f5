/*
 * The Serializable content of one report card: title, colour, two subtitles, a right-side number
 * with its description, and the list of data points. The fields are private with getters only, so
 * this class gives no way to change them.
 */
package com.talnodex.report.module.card;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 报表卡片内容实体
 * 
 */
@NoProguard
public class ReportCard implements Serializable {

	/**
	 * A public string constant; nothing in this class reads it.
	 */
	public static final String DIR_CACHE = "ReportPlugin_";

	private static final long serialVersionUID = 7922932085411265154L;

	// 卡片标题
	private String title;

	// 卡片颜色
	private String color;

	// 副标题1
	private String subTitle1;

	// 副标题2
	private String subTitle2;

	// 右侧数字
	private String rightNumber;

	// 右侧数字描述
	private String rightDesc;

	// 卡片数据列表
	private List<ReportCardItem> data;

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getSubTitle1() {
		return subTitle1;
	}

	public String getSubTitle2() {
		return subTitle2;
	}

	public String getRightNumber() {
		return rightNumber;
	}

	public String getRightDesc() {
		return rightDesc;
	}

	public List<ReportCardItem> getData() {
		return data;
	}
}

package com.talnodex.DataCenter.DataModel;

/**
 * 日报公告\通知类型数据
 */
public class DailyReportNoticeData extends NoticeData {
	// 日报标题
	private String title;
	// 内容
	private String content;
	// 用户名
	private String useName;
	// 日报索引
	private String dailyReportIndex;

}

/*
 * Announcement or notice record adding title, content, index, user name and attachment path to
 * NoticeData.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 
 * 通知和公告
 */
public class WorkNoticeData extends NoticeData {
	//公告标题
	private String title;
	//公告内容
	private String content;
	private String noticeIndex;
	//用户名称
	private String useName;
	//文件附件路径
	private String url;
}

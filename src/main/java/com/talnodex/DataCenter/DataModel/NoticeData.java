/*
 * Base for notice data; the constructor sets its type to 3.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 告示，公告，通知类数据
 */
public class NoticeData extends DataCenterData {

	public NoticeData() {
		// 公告类型
		this.setType(3);
	}

}

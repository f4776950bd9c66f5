/*
 * Special-config work event holding a title, a header image resource id, item lines and a poi
 * string. Unlike the other event types here, it sets no subtype in its constructor.
 */
package com.talnodex.DataCenter.DataModel;

import java.util.List;

/**
 * 特别配置事件数据
 */
public class SpecialConfigEventData extends WorkEventData {
	//标题
	private String title;
	//特别配置条目列表
	private List<String> specialConfigItemList;
	//标题配图
	private int headImgResId;
	private String poi;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * An Android drawable resource id, as passed by the sample creator.
	 */
	public int getHeadImgResId() {
		return headImgResId;
	}

	public void setHeadImgResId(int headImgResId) {
		this.headImgResId = headImgResId;
	}

	public List<String> getSpecialConfigItemList() {
		return specialConfigItemList;
	}

	public void setSpecialConfigItemList(List<String> specialConfigItemList) {
		this.specialConfigItemList = specialConfigItemList;
	}

	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

}

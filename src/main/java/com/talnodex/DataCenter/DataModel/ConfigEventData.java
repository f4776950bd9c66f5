package com.talnodex.DataCenter.DataModel;

import java.util.List;

/**
 * 配置类事件数据: a configured work card with a title, its header picture and a list of photos.
 */
public class ConfigEventData extends WorkEventData {
	//标题
	private String title;
	//标题配图
	private int headImgResId;
	//照片地址列表
	private List<String> photoPathList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getHeadImgResId() {
		return headImgResId;
	}

	public void setHeadImgResId(int headImgResId) {
		this.headImgResId = headImgResId;
	}

	public List<String> getPhotoPathList() {
		return photoPathList;
	}

	public void setPhotoPathList(List<String> photoPathList) {
		this.photoPathList = photoPathList;
	}

}

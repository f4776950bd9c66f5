package com.talnodex.DataCenter.DataModel;

import java.util.List;

/**
 * 上传图片工作数据: the customer the photos were taken at and the photos' full URLs.
 */
public class PhotoEventData extends WorkEventData {
	// 客户信息
	private DCCustomer customer;
	// 图片地址
	private List<String> photoUrlList;

	public DCCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(DCCustomer customer) {
		this.customer = customer;
	}

	public List<String> getPhotoUrlList() {
		return photoUrlList;
	}

	public void setPhotoUrlList(List<String> photoUrlList) {
		this.photoUrlList = photoUrlList;
	}

}

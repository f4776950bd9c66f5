package com.talnodex.DataCenter.DataModel;

import java.util.List;

/**
 * 照片分数信息数据
 */

public class PhotoScoreEventData extends WorkEventData {
	// 客户
	private DCCustomer customer;
	// 图片链接
	private List<String> photoUrlList;

}

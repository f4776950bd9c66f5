/*
 * Approval work event holding an action string and poiUrl.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 审批数据
 */
public class ApproveEventData extends WorkEventData {
	// 内容
	private String action;
	private String poiUrl;

}

package com.talnodex.DataCenter.DataModel;

/**
 * 订单数据
 */
public class OrderEventData extends WorkEventData {
	// 订单状态
	private String status;
	// 客户信息
	private DCCustomer customer;
	// 金额
	private String money;
	// 订单编号
	private String code;

}

/*
 * Visit work event holding a customer and a list of visit work strings; the constructor sets the
 * subtype.
 */
package com.talnodex.DataCenter.DataModel;

import java.util.List;

/**
 * 拜访工作数据
 */
public class VisitEventData extends WorkEventData {
	// 客户信息
	private DCCustomer customer;
	// 内容
	private List<String> visitWork;

	/**
	 * The subtype that every instance gets on construction.
	 */
	public static final String subType = "VisitEventData";
	public VisitEventData() {
		this.setSubType(VisitEventData.subType);
	}

	public DCCustomer getCustomer() {
		return customer;
	}

	public void setCustomer(DCCustomer customer) {
		this.customer = customer;
	}

	public List<String> getVisitWork() {
		return visitWork;
	}

	public void setVisitWork(List<String> visitWork) {
		this.visitWork = visitWork;
	}

}

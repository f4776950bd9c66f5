/*
 * Approval reminder that holds an approval form code; its subtype is set when it is built.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 审批发件箱提醒数据
 *
 */
public class ApproveRemindData extends RemindData {
	// 审批单code
	private String code;

	/**
	 * Same text as the literal RemindDataStore checks, so these rows are also matched by expand1.
	 */
	public static final String type = "ApproveRemindData";
	public ApproveRemindData() {
		super.setSubType(ApproveRemindData.type);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}

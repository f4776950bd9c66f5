/*
 * Reminder for an unfinished visit: customer name and code, a temporary-visit marker, planned and
 * actual visit dates, and completion state. The subtype is set when it is built.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 未完成的拜访
 */
public class VisitNotCompleteData extends RemindData {
	/**
	 * String fields start as empty strings rather than null, so the getters return "" until a
	 * setter is called.
	 */
	private String cusName = "";
	private String cusCode = "";
	private String isTemp = "";//是否是临时拜访
	private String planDate = "";//拜访计划日期
	private String visitDate = "";//实际拜访的时间
	/**
	 * Starts false until a caller marks the visit complete.
	 */
	private boolean hasComplete = false;
	
	public static final String type = "VisitNotCompleteData";
	public VisitNotCompleteData() {
		// Uses its own type constant, so the store keys these rows on that subtype.
		super.setSubType(type);
	}

	public String getCusCode() {
		return cusCode;
	}

	public void setCusCode(String cusCode) {
		this.cusCode = cusCode;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public boolean isHasComplete() {
		return hasComplete;
	}

	public void setHasComplete(boolean hasComplete) {
		this.hasComplete = hasComplete;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}

	public String getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(String isTemp) {
		this.isTemp = isTemp;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

}

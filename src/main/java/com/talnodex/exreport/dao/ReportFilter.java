/*
 * Holds the query settings for a report list as plain getter and setter pairs. Values are stored
 * exactly as given, with no validation or conversion.
 */
package com.talnodex.exreport.dao;

public class ReportFilter {
	
	/**
	 * "1" is the only non-empty default, and pageIndex starts at 0 until setPageIndex is called.
	 */
	@SuppressWarnings("unused")
	private String reportType = "1";
	@SuppressWarnings("unused")
	private int pageIndex = 0;
	/**
	 * Every string filter starts empty rather than null. The getters return "" until a setter is
	 * called, and return null only if a setter was given null.
	 */
	private String keyword = "";
	private String sortField = "";
	private String sortOrder = "";
	private String startTime = "";
	private String endTime = "";
	private String deptCode = "";
	private String userCode = "";
	private String areaCode = "";
	private String remark = "";
	
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getSortField() {
		return sortField;
	}
	public void setSortField(String sortField) {
		this.sortField = sortField;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}

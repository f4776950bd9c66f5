/*
 * Groups a total, kept as a string, with two lists of AddCustomerDetail rows, a summary list and a
 * detail list, all read through getters.
 */
package com.talnodex.report.model;

import java.util.List;

public class AddCustomerReport {
	private String addCustomerSum;
	private List<AddCustomerDetail> sumDetail;
	private List<AddCustomerDetail> detail;
	public String getAddCustomerSum() {
		return addCustomerSum;
	}
	public List<AddCustomerDetail> getSumDetail() {
		return sumDetail;
	}
	public List<AddCustomerDetail> getDetail() {
		return detail;
	}
	
}

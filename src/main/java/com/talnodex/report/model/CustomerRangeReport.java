/*
 * Serializable report holding a total, two lists of AddCustomerDetail rows and a list of RangeItem
 * buckets; callers read the detail rows and the range buckets through getters.
 */
package com.talnodex.report.model;

import java.io.Serializable;
import java.util.List;

public class CustomerRangeReport implements Serializable {
	private static final long serialVersionUID = -5119541506038985998L;
	private String addCustomerSum;
	private List<AddCustomerDetail> sumDetail;
	private List<AddCustomerDetail> detail;
	private List<RangeItem> ranges;
	public List<AddCustomerDetail> getDetail() {
		return detail;
	}
	public List<RangeItem> getRanges() {
		return ranges;
	}
	
}

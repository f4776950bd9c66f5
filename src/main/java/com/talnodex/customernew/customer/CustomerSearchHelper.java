/*
 * Lazily created singleton that searches customers by a single employee. It builds a one-item sift
 * list of type employeeCode, labelled with the R.string.renyuan text, and hands it to its
 * CustomerListLoader with sort mode 2. The loader is created with no handler, and the matching
 * customers are returned directly to the caller.
 */
package com.talnodex.customernew.customer;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchHelper {

	private static CustomerSearchHelper instance = null;
	private CustomerListLoader listLoader = null;
	private CustomerSearchHelper() {
		listLoader = new CustomerListLoader(null);
	}
	
	public static CustomerSearchHelper getInstance() {
		if (instance == null) {
			instance = new CustomerSearchHelper();
		}
		return instance;
	}
	
	
	/**
	 * 根据员工Code搜索客户
	 */
	public List<CustomerModle> searchByEmployee (String employeeCode) {
		List<SiftItem> siftList = new ArrayList<SiftItem>();
		SiftItem employeeItem = new SiftItem();
		employeeItem.setLabel(StringResources.getString(R.string.renyuan));
		employeeItem.setType("employeeCode");
		employeeItem.setValue(employeeCode);
		siftList.add(employeeItem);
		return listLoader.queryCustomers(siftList, 2);
	}
}

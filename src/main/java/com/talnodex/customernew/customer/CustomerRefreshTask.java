/*
 * A Runnable that first advances the CustomerListLoader to its next page, then calls
 * postEmployeeCustomers with the stored code and message number 107.
 */
package com.talnodex.customernew.customer;

/**
 * 翻到下一页并同步客户
 */
class CustomerRefreshTask implements Runnable {
    final CustomerListLoader owner;
    final String code;

    CustomerRefreshTask(CustomerListLoader owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        owner.nextPage();

        owner.postEmployeeCustomers(code, 107);
    }
}

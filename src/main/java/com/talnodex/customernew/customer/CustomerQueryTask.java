/*
 * A Callable that runs CustomerListLoader.queryCustomers with the list and type fixed at
 * construction and returns its List<CustomerModle> from call(). It differs from CustomerFilterTask
 * only in calling queryCustomers instead of queryNextPage.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.CustomerModle;

import java.util.List;
import java.util.concurrent.Callable;

class CustomerQueryTask implements Callable {

    CustomerQueryTask(CustomerListLoader sup, List list, int type) {
        this.owner = sup;
        this.type = type;
        this.list = list;
    }

    @Override
    public Object call() {

        return queryCustomerList();
    }

    public List<CustomerModle> queryCustomerList() {
        return owner.queryCustomers(list, type);
    }

    private final CustomerListLoader owner;
    private int type;
    private List list;
}

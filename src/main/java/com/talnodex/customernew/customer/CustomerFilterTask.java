/*
 * A Callable that fetches the next page of customers by delegating to
 * CustomerListLoader.queryNextPage with the list and type fixed at construction. call() returns
 * that List<CustomerModle> as an Object.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.CustomerModle;

import java.util.List;
import java.util.concurrent.Callable;

class CustomerFilterTask implements Callable {

    CustomerFilterTask(CustomerListLoader sup, List list, int type) {
        this.owner = sup;
        this.type = type;
        this.list = list;
    }

    @Override
    public Object call() {

        return queryCustomers();
    }

    public List<CustomerModle> queryCustomers() {
        return owner.queryNextPage(list, type);
    }

    private final CustomerListLoader owner;
    private int type;
    private List list;
}

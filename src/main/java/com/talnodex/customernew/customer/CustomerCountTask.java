/*
 * A Callable that counts customers by delegating to CustomerListLoader.countCustomers with the
 * list given at construction. call() returns that Integer as an Object.
 */
package com.talnodex.customernew.customer;

import java.util.List;
import java.util.concurrent.Callable;

class CustomerCountTask implements Callable {

    CustomerCountTask(CustomerListLoader sup, List list) {
        this.owner = sup;
        this.list = list;
    }

    @Override
    public Object call() {

        return countCustomers();
    }

    public Integer countCustomers() {
        return owner.countCustomers(list);
    }

    private final CustomerListLoader owner;
    private List list;
}

/*
 * A Callable that loads the dictionary entries under parent "cust_levels" through the service's
 * DictDao. CustomerService.loadCustomerLevels schedules it with message 19.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customer.dao.DictInfo;

import java.util.List;
import java.util.concurrent.Callable;

class CustomerLevelTask implements Callable {

    CustomerLevelTask(CustomerService sup) {
        this.service = sup;
    }

    @Override
    public Object call() {

        return queryLevels();
    }

    public List<DictInfo> queryLevels() {
        return service.server.loadDictByParent("cust_levels");
    }

    private final CustomerService service;
}

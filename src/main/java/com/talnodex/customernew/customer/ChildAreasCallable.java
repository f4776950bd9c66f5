/*
 * Callable that loads the child areas of one given code from CustomerAreaBiz, so the lookup can be
 * handed to an executor. call and load do the same thing.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.IndexedCustomer;

import java.util.concurrent.Callable;

class  ChildAreasCallable implements Callable<IndexedCustomer[]>{

    final CustomerAreaBiz biz;
    final String code;
    ChildAreasCallable(CustomerAreaBiz biz, String code) {

        this.biz = biz;
        this.code = code;
    }

    public IndexedCustomer[] load() {
        return biz.getChildAreas(code);
    }

    @Override
    public IndexedCustomer[] call() {
        return load();
    }
}

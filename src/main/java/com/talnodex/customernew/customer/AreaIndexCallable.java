/*
 * Wraps CustomerAreaBiz.getAreaIndexList in a Callable so the area index list can be produced by
 * an executor. call only delegates to load, so both return the same list.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.IndexedCustomer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class  AreaIndexCallable implements Callable<ArrayList<IndexedCustomer>>{

    final CustomerAreaBiz biz;
    AreaIndexCallable(CustomerAreaBiz biz) {

        this.biz = biz;
    }

    public ArrayList<IndexedCustomer> load() {
        return biz.getAreaIndexList();
    }

    @Override
    public ArrayList<IndexedCustomer> call() {
        return load();
    }
}

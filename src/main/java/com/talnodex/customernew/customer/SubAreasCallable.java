/*
 * Callable that loads the direct child areas of a given area code from CustomerAreaBiz, so the
 * lookup can be submitted to an executor.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.IndexedCustomer;

import java.util.concurrent.Callable;

/**
 * 获取下级区域
 */
class SubAreasCallable implements Callable<IndexedCustomer[]> {

    final CustomerAreaBiz biz;
    final String code;
    SubAreasCallable(CustomerAreaBiz biz, String code) {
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

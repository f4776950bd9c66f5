/*
 * Callable that loads the top-level areas by asking CustomerAreaBiz for the children of the fixed
 * parent code "-1". call delegates to load.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.IndexedCustomer;

import java.util.concurrent.Callable;

/**
 * 根据父级编号获取区域
 */
class RootAreasCallable implements Callable<IndexedCustomer[]>{

    final CustomerAreaBiz biz;
    RootAreasCallable(CustomerAreaBiz biz) {
        this.biz = biz;
    }

    public IndexedCustomer[] load() {
        return biz.getChildAreas("-1");
    }

    @Override
    public IndexedCustomer[] call() {
        return load();
    }
}

/*
 * Worker thread for the next page. loadNextPage has already advanced pageNo. The loading flag
 * stays set while the query and the listener call run, so further loadNextPage calls are ignored.
 * The list reaches the listener under code 65553.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.log.Logger;

import java.util.List;

/**
 * 查询下一页数据
 */
class EmployeePageThread extends Thread {

    final CustomerDao dao;
    final List codes;
    final int sortMode;

    EmployeePageThread(CustomerDao dao, List codes, int sortMode) {
        this.dao = dao;
        this.codes = codes;
        this.sortMode = sortMode;
    }

    @Override
    public void run() {
        dao.loading = true;
        Logger.info("CustomerServerTest", "pageNo == " + dao.pageNo);
        Message message = new Message();
        message.what = 65553;
        message.obj = dao.queryCustomersByEmployees(codes, sortMode, true);
        if (dao.listener != null) {
            dao.listener.onResult(message);
        }
        dao.loading = false;
    }
}

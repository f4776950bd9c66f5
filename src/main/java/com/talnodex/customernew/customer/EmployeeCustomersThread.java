/*
 * Worker thread for the first page of an employee or department customer list. It runs the query
 * with the top customer included and passes the list to the dao's listener under code 65552, on
 * this thread. It leaves the loading flag alone; loadCustomers resets pageNo before starting it.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.customernew.entity.CustomerModle;

import java.util.List;

/**
 * 读取客户列表
 */
class EmployeeCustomersThread extends Thread {

    final CustomerDao dao;
    final List codes;


    final int sortMode;

    EmployeeCustomersThread(CustomerDao dao, List codes, int sortMode) {
        this.dao = dao;
        this.codes = codes;
        this.sortMode = sortMode;
    }

    @Override
    public void run() {
        List<CustomerModle> list = dao.queryCustomersByEmployees(codes, sortMode, true);
        Message message = new Message();
        message.obj = list;
        message.what = 65552;
        if (dao.listener != null) {
            dao.listener.onResult(message);
        }
    }
}

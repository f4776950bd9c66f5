/*
 * Runs the stored keyword search on its own thread and passes the page to the dao's listener under
 * 65556. It does not set the loading flag.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

/**
 * 搜索客户
 */
class KeywordSearchThread extends Thread {

    final CustomerDao dao;

    KeywordSearchThread(CustomerDao dao) {
        this.dao = dao;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = dao.queryByKeyword(dao.keyword);
        message.what = 65556;
        if (dao.listener != null) {
            dao.listener.onResult(message);

        }
    }
}

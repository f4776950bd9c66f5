/*
 * Reruns the stored keyword search; since queryByKeyword advances searchPage, each run fetches the
 * next 50-row page. It sends the page under 65557 and keeps the loading flag set meanwhile.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

// 刷新搜索线程
class KeywordRefreshThread extends Thread {

    final CustomerDao dao;

    KeywordRefreshThread(CustomerDao dao) {
        this.dao = dao;
    }

    @Override
    public void run() {
        dao.loading = true;
        Message message = new Message();
        message.obj = dao.queryByKeyword(dao.keyword);
        message.what = 65557;
        if (dao.listener != null) {
            dao.listener.onResult(message);
        }
        dao.loading = false;
    }
}

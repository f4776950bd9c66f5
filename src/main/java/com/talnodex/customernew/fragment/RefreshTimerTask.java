/*
 * TimerTask that runs on the timer's thread. It asks the loader for the active-customer count and
 * sends it to the fragment's handler2, which updates the header text on its own looper.
 */
package com.talnodex.customernew.fragment;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final ParamsCustomerFragment fragment;

    RefreshTimerTask(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = fragment.customerPresenter.countActiveCustomers();
        fragment.handler2.sendMessage(msg);
    }
}

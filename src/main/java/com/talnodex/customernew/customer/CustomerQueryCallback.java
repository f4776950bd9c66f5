/*
 * Receives a queried customer list and posts it to the CustomerListLoader's handler as a new
 * Message, with what set to 103 and the list in obj.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.base.task.ResultCallback;
import com.talnodex.customernew.entity.CustomerModle;

import java.util.List;

class CustomerQueryCallback implements ResultCallback<List<CustomerModle>> {
    @Override
    public void onResult(List<CustomerModle> list) {
        Message msg = new Message();
        msg.what = 103;
        msg.obj = list;
        owner.mHandler.sendMessage(msg);
    }

    private final CustomerListLoader owner;

    CustomerQueryCallback(CustomerListLoader owner) {
        this.owner = owner;
    }
}

/*
 * Receives a loaded customer list and posts it to the CustomerListLoader's handler as a new
 * Message, with what set to 104 and the list in obj.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.base.task.ResultCallback;
import com.talnodex.customernew.entity.CustomerModle;

import java.util.List;

class CustomerListCallback implements ResultCallback<List<CustomerModle>> {
    @Override
    public void onResult(List<CustomerModle> list) {
        Message msg = new Message();
        msg.what = 104;
        msg.obj = list;
        owner.mHandler.sendMessage(msg);
    }

    private final CustomerListLoader owner;

    CustomerListCallback(CustomerListLoader owner) {
        this.owner = owner;
    }
}

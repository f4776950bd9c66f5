/*
 * Bridges a sync run to the CustomerListLoader. When sync starts, it clears the loader's cache and
 * loads the customer page for the list and type given at construction. When sync finishes, it
 * sends message 101 to the loader's handler.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.sync.SyncCallback;

import java.util.List;

class CustomerSyncCallback implements SyncCallback {

    @Override
    public void onSyncStart() {
        owner.clearCache();
        owner.loadCustomerPage(list, type);
    }


    @Override
    public void onSyncFinish() {
        Message msg = new Message();
        msg.what = 101;
        owner.mHandler.sendMessage(msg);
    }

    private final CustomerListLoader owner;

    private List list;

    private int type;

    CustomerSyncCallback(CustomerListLoader owner, List list, int type) {
        this.owner = owner;
        this.type = type;
        this.list = list;
    }

}

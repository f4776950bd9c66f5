/*
 * UiHost wrapped in a SafeHandler for the ProductSyncPresenter that AutoSyncManager starts when
 * the product time is newer; each message it handles writes the recorded product time into
 * UserInfo.
 */
package com.talnodex.sync;

import android.os.Message;

import com.talnodex.base.handler.UiHost;
import com.talnodex.data.UserInfo;

class ProductUpdateCallback implements UiHost {
    final AutoSyncManager manager;
    final UserInfo userInfo;

    ProductUpdateCallback(AutoSyncManager manager, UserInfo userInfo) {
        this.manager = manager;
        this.userInfo = userInfo;
    }

    @Override
    public boolean isUIValid() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

        // msg is not inspected, so any delivered message stores the time.
        userInfo.setProductLastUpdateTime(manager.productUpdateTime);
    }
}

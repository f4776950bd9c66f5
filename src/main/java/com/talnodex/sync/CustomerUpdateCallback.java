/*
 * Listener that AutoSyncManager.processSyncItems sets on its task manager; onDone writes the
 * server times recorded for customer and template into UserInfo, so the next check treats them as
 * current.
 */
package com.talnodex.sync;

import com.talnodex.data.UserInfo;
import com.talnodex.server.SyncCallback;

class CustomerUpdateCallback implements SyncCallback {
    final AutoSyncManager manager;
    final UserInfo userInfo;

    CustomerUpdateCallback(AutoSyncManager manager, UserInfo userInfo) {
        this.manager = manager;
        this.userInfo = userInfo;
    }

    @Override
    public void onDone() {

        // The flags are reset per batch, so only types that were newer in this batch are written.
        if (manager.customerUpdated) {
            userInfo.setCustomerLastUpdateTime(manager.customerUpdateTime);
        }
        if (manager.templateUpdated) {
            userInfo.setTemplateLastUpdateTime(manager.templateUpdateTime);
        }
    }
}

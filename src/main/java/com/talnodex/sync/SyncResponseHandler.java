/*
 * Handles the initial business-data download from SyncManager.syncDataType. The Gson-parsed bundle
 * is saved through the manager's InitialSyncHelper, and the save's boolean outcome goes to the
 * listener, while a request failure reports false. Both paths stop without reporting once the
 * manager is cancelled, and a null listener is skipped.
 */
package com.talnodex.sync;

import com.talnodex.base.http.callback.GsonTypedHandler;
import com.talnodex.sync.result.SyncResultBundle;

class SyncResponseHandler extends GsonTypedHandler<SyncResultBundle> {

    final SyncManager manager;
    private String type;

    @Override
    protected void onSuccess(SyncResultBundle object, String extraMsg) {
        handleResult(object, extraMsg);
    }

    public SyncResponseHandler(SyncManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    protected void handleResult(SyncResultBundle bundle, String extraMsg) {
        if (manager.cancelled) {
            return;
        }
        boolean saveResult = manager.configStore.saveSyncData(bundle);
        if (manager.listener != null) {
            manager.listener.SyncResult(saveResult, type);
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean requestResult,
                             String errorMsg) {
        if (manager.cancelled) {
            return;
        }
        if (manager.listener != null) {
            manager.listener.SyncResult(false, type);
        }
    }
}

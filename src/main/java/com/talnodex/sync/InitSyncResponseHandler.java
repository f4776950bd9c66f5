/*
 * Handles a sync response for a SyncManager. Unless the manager is cancelled, a successful reply
 * is parsed and saved through its dbHelper. The outcome goes to the listener as SyncResult with
 * syncName. A parse or save exception reports false, the same as a network failure.
 */
package com.talnodex.sync;

import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

final class InitSyncResponseHandler extends JsonResponseHandler {

    private String syncName;
    final SyncManager manager;

    public InitSyncResponseHandler(SyncManager syncMan, String name) {
        super();
        this.manager = syncMan;
        this.syncName = name;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String responseString,
                          Throwable arg3) {

        // A cancelled manager gets no report at all, so its listener never hears about this step.
        if (!manager.cancelled) {
            if (manager.listener != null) {
                manager.listener.SyncResult(false, syncName);
            }
        }

    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String responseString) {

        Logger.info("AutoSynczation", "InitSyncResponseHandler sync base success");

        if (!manager.cancelled) {
            try {
                JsonObjectWrapper response = new JsonObjectWrapper(
                        responseString);
                manager.dbHelper.saveSyncResponse(response);

                // true is reported only after saveSyncResponse returns without throwing.
                if (manager.listener != null) {
                    manager.listener.SyncResult(true, syncName);
                }

            } catch (Exception e) {
                if (manager.listener != null) {
                    manager.listener.SyncResult(false, syncName);
                }

            }
        }

    }
}

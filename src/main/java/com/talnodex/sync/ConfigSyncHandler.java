/*
 * Handles the config download from SyncManager.syncConfig. It stores the returned rows in the
 * config table, records the server's lastUpdateTime under the sync type, and reports success or
 * failure to the manager's listener. Every callback is dropped once the manager is cancelled, and
 * a null listener is skipped.
 */
package com.talnodex.sync;

import org.apache.http.Header;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonObjectWrapper;

final class ConfigSyncHandler extends JsonResponseHandler   {
    final SyncManager manager;
    private String type;

    public ConfigSyncHandler(SyncManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        if (!manager.cancelled && manager.listener != null) {
            manager.listener.SyncResult(false, type);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (!manager.cancelled) {
            try {
                JsonObjectWrapper jData = new JsonObjectWrapper(responseBody);
                manager.dbHelper.saveSyncTable(jData, "ixnofen_config_tb", "config");
                // The time is stored only when present, so a response without it keeps the
                // previous value and the next incremental request starts from that older point.
                if (!jData.isNull("lastUpdateTime")) {
                    String lastUpdateTime = jData.getString("lastUpdateTime");
                    manager.dbHelper.setLastUpdateTime(lastUpdateTime, type);
                }
                if (manager.listener != null) {
                    manager.listener.SyncResult(true, type);
                }
            } catch (Exception e) {
                if (manager.listener != null) {
                    manager.listener.SyncResult(false, type);
                }
            }

        }

    }

}

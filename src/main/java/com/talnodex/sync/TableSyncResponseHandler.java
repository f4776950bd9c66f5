/*
 * Saves a sync response through the SyncManager's dbHelper. A successful save calls onSyncStart; a
 * network failure or a parse or save error calls onSyncFinish. When the manager is cancelled
 * nothing is saved or reported.
 */
package com.talnodex.sync;

import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

/**
 * Stores a sync response and drives the SyncCallback instead of the manager's listener.
 */
final class TableSyncResponseHandler extends JsonResponseHandler {

	final SyncManager manager;
    /**
     * May be null, in which case the outcome is saved but not reported.
     */
    private SyncCallback callback;

    public TableSyncResponseHandler(SyncManager syncMan, SyncCallback callback){
        super();
        this.manager = syncMan;
        this.callback = callback;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String responseString,
                          Throwable arg3) {

        if (!manager.cancelled){
            if (callback != null) {
                callback.onSyncFinish();
            }
        }

    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String responseString) {

        Logger.info("AutoSynczation", "SyncResponseHandler onsuccess");

        if (!manager.cancelled){

            try{
                JsonObjectWrapper response = new JsonObjectWrapper(responseString);
                manager.dbHelper.saveSyncResponse(response);

                if (callback != null) {
                    // A completed save is signalled with onSyncStart, while every failure path
                    // goes to onSyncFinish.
                    callback.onSyncStart();
                }

            }catch(Exception e){
                if (callback != null) {
                    callback.onSyncFinish();
                }

            }

        }

    }

}

/*
 * Handles one page of a paged table sync for a SyncManager. With more set, the page is only saved.
 * Otherwise the handler also caches version and totalCount in AppPreferences and saves the page.
 * If pageCount is below 2000 it then stores lastUpdateTime for tableName and sets the customer
 * sync flag. Unless the manager is cancelled, each outcome goes to the listener as SyncResult with
 * syncName, and parse or save exceptions report false.
 */
package com.talnodex.sync;

import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

class SyncByPageResponseHandler extends JsonResponseHandler {

	final SyncManager manager;
    /**
     * Used only as the name reported to the listener.
     */
    private String syncName;
    /**
     * typeName and tableName are passed to saveSyncTable; tableName also keys the stored last
     * update time.
     */
    private String typeName;
    private String tableName;
    /**
     * When true, only the page data is saved, with no version, count or completion handling.
     */
    private boolean more;

    public SyncByPageResponseHandler(SyncManager syncMan, String name, String typeName, String tableName, boolean more){
        super();
        this.manager = syncMan;
        this.syncName = name;
        this.typeName = typeName;
        this.tableName = tableName;
        this.more = more;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String responseString,
                          Throwable arg3) {

        // A cancelled manager gets no report.
        if (!manager.cancelled){
            if (manager.listener != null) {
                    manager.listener.SyncResult(false, syncName);
            }
        }

    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String responseString) {

        if (!manager.cancelled){
            try{
                Logger.info("AutoSynczation", "SyncByPageResponseHandler success ");

                Logger.info("CustomerTest", "responseString page " + responseString);

                JsonObjectWrapper response = new JsonObjectWrapper(responseString);
                if(more){
                    manager.dbHelper.saveSyncTable(response, typeName, tableName);
                }else{
                    // Missing keys keep these defaults, so a reply without pageCount takes the
                    // last-page branch.
                    int pageCount = 0;
                    String lastUpdateTime = "";
                    String version = "";

                    if(response.hasKey("version")){
                        version = response.getString("version");
                    }
                    if(response.hasKey("pageCount")){
                        pageCount = response.getInt("pageCount");
                    }
                    //cache the latest total count of customers
                    int totalCount = response.hasKey("totalCount") ? response.getInt("totalCount") : 0;
                    AppPreferences.setTempCustomerTotalCount(totalCount);
                    // The version is cached as received, even when empty, with no comparison
                    // against the previous value.
                    AppPreferences.setCustomerCacheVersion(version);

                    manager.dbHelper.saveSyncTable(response, typeName, tableName);

                    // pageCount 1999 records lastUpdateTime and the sync flag; 2000 leaves both
                    // untouched.
                    if(pageCount < 2000){
                        if(response.hasKey("lastUpdateTime")){
                            lastUpdateTime = response.getString("lastUpdateTime");
                            manager.dbHelper.setLastUpdateTime(lastUpdateTime, tableName);

                            Logger.info("CustomerTest", "sync page end lastUpdateTime = " + lastUpdateTime);
                        }
                        AppPreferences.setCustomerSyncFlag(true);
                    }

                }

                // true is reported for every saved page, and this handler never requests the next
                // page itself.
                if (manager.listener != null) {
                    manager.listener.SyncResult(true, syncName);
                }

            }catch(Exception e){
                if (manager.listener != null) {
                    manager.listener.SyncResult(false, syncName);
                }
            }

        }

    }

}

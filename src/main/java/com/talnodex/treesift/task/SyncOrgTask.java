/*
 * Background task that syncs organization data when the network is available. It first syncs the
 * v30_md_organization table through SyncController. It then reads the ALL_ORGANIZATION sync record
 * to build a request carrying its type and last update time, and sends that request with a
 * SyncResultCallback that shares a one-element result array. The listener gets onSyncStart before
 * the work and onResult with the final flag afterwards.
 */
package com.talnodex.treesift.task;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.net.RequestParams;
import com.talnodex.log.Logger;
import com.talnodex.sync.SyncController;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.cache.PoolAsyncTask;

public class SyncOrgTask extends PoolAsyncTask<Void, Void, Boolean> {

    private SyncListener listener;

    public SyncOrgTask(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onSyncStart();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // A one-element array, so that the callback can set the flag this method returns.
        final boolean[] result = {false};

        // 全部同步
        if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
            Logger.info("organizationTest", "sync organization");

            // Any exception in these steps is printed, and the result stays false.
            try {
                SyncController syncController = new SyncController(SOSApplication.getAppContext());
                syncController.syncTables(new String[]{"v30_md_organization"}, null);

                DataRecordRepository dataRecordRepository = new DataRecordRepository();
                SyncRecord syncAllOrganizationRecord = dataRecordRepository.findByCode("ALL_ORGANIZATION");

                RequestParams requestParams = RequestBuilder.create()
                        .put("type", syncAllOrganizationRecord.getSynctype())
                        .put("lastUpdateTime", syncAllOrganizationRecord.getLastupdatetime())
                        .buildUserStr();

                SOSApplication.getSharedHelper().request(SOSApplication.getAppContext(), ApiConfig.syncAllOrganizationUrl(), requestParams, new SyncResultCallback(this, result));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is true only if the callback's success path has run before this line. Without a
        // network connection it is always false.
        return result[0];
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // listener is null-checked here, as in onPreExecute.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}

/*
 * Runs incremental product sync. sync reads the stored record for the product table, posts its
 * last update time to the sync URL and leaves ProductSyncCallback to save the reply.
 * loadLastSyncTime also keeps the record's id in lastSyncTime, which saveSyncRecord reuses so the
 * new record carries the existing id. sync must therefore run before saveSyncRecord.
 */
package com.talnodex.product.logic;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.net.AppHttpClient;

public class ProductSyncPresenter extends AsyncTaskRunner {

    private com.talnodex.db.repo.DataRecordRepository syncRecordDao = new com.talnodex.db.repo.DataRecordRepository();
    ProductRepo productDao = new ProductRepo();

    /**
     * Id of the stored sync record, set as a side effect of loadLastSyncTime; it stays 0 while no
     * record has been found.
     */
    private long lastSyncTime;

    public ProductSyncPresenter(SafeHandler handler) {
        super(handler);
    }

    public void sync() {
        AppHttpClient client = SOSApplication.getAppDataHelper();
        RequestBuilder builder = RequestBuilder.create();
        // With no stored record, the time sent is an empty string.
        builder.put("lastUpdateTime", loadLastSyncTime());

        client.post(
                SOSApplication.getAppContext(),
                ApiConfig.syncProductUrl(),
                builder.buildUserStr(),
                new ProductSyncCallback(this)
        );

    }

    final void saveSyncRecord(String time) {
        SyncRecord record = new SyncRecord();
        // A zero id means no earlier record was loaded, so the id is left unset.
        if (lastSyncTime != 0) {
            record.setId(lastSyncTime);
        }
        record.setFlag("1");
        record.setLastupdatetime(time);
        record.setSynctype("m60SyncProduct");
        record.setTablename("PRODUCT_TB");
        syncRecordDao.saveRecord(record);
    }

    private String loadLastSyncTime() {
        SyncRecord lastSyncRecord = syncRecordDao.findByCode("PRODUCT_TB");
        String lastUpdateTime = "";
        if (lastSyncRecord != null) {
            lastSyncTime = lastSyncRecord.getId();
            lastUpdateTime = lastSyncRecord.getLastupdatetime();
        }
        return lastUpdateTime;
    }

}

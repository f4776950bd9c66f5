/*
 * Receives one page of the customer-contacts download requested by CustomerSyncManager.requestPage
 * and saves it. A reply whose pageCount is below 2000, the page size requestPage sends, ends the
 * download. Any other reply requests the next page with the returned version, so pages chain until
 * a short one arrives. The last page updates the CUSTOMER_CONTACTS sync record and the
 * contacts-list flag, and a failure clears that flag so the next syncCustomers starts paging
 * again.
 */
package com.talnodex.sync;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.util.AppPreferences;

import java.util.List;

class CustomerPageResponseHandler extends ResultResponseHandler<List<Contact>> {
    final CustomerSyncManager customerManager;

    CustomerPageResponseHandler(CustomerSyncManager customerManager) {
        super();
        this.customerManager = customerManager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<Contact>> data, String rawData) {
        handleCustomerPage(data, rawData);
    }

    /**
     * Handle customer data.
     *
     * @param response		Fetched data
     */
    protected void handleCustomerPage(ResponseResult<List<Contact>> response, String rawData) {
        if(ApiConfig.isNotLocalAccount()){
            return;
        }

        int pageCount = response.getPageCount();
        String version = response.getVersion();
        String lastUpdateTimeStr = response.getLastUpdateTime();
        // An empty time is stored as "-1"; a non-numeric string throws NumberFormatException from
        // Long.parseLong.
        long lastUpdateTime = TextUtils.isEmpty(lastUpdateTimeStr) ? -1 : Long.parseLong(lastUpdateTimeStr);
        // A changed version wipes the local contacts before saving, e.g. stored "3" and reply "4";
        // on a first sync the stored version is empty and nothing is cleared.
        if (!AppPreferences.getCusContactsListVersion().isEmpty() && !AppPreferences.getCusContactsListVersion().equals(version)) {
            customerManager.customerDao.clearAll();
        }
        AppPreferences.setCusContactsListVersion(version);
        customerManager.customerDao.saveOrReplaceAll(response.getConvertedData());

        // pageCount 1999 ends the download here, while 2000 requests another page.
        if (pageCount < 2000) {
            SyncRecord cusConRecord = customerManager.contactDao
                    .findByCode("CUSTOMER_CONTACTS");
            cusConRecord.setLastupdatetime("" + lastUpdateTime);
            customerManager.contactDao.saveRecord(cusConRecord);

            AppPreferences.setCusContactsListFlag(true);
            customerManager.pagingRunning = false;
        } else {
            // requestPage derives the next page index from the stored row count, so the page must
            // be saved before this call.
            customerManager.requestPage(version);
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean is401, String errorMsg) {
        AppPreferences.setCusContactsListFlag(false);
        customerManager.pagingRunning = false;
    }
}

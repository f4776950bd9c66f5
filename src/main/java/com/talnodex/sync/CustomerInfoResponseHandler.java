/*
 * Handles the reply to the customer-info request made by CustomerSyncManager. A reply that parses
 * and saves marks the v40_customer_info table and the info preference flag as synced and posts the
 * sync event. A network, parse or save failure clears the flag instead. Failure and completed
 * success both clear customerInfoRunning so a later syncCustomers call can start it again.
 */
package com.talnodex.sync;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

class CustomerInfoResponseHandler extends JsonResponseHandler {
    final CustomerSyncManager customerManager;

    CustomerInfoResponseHandler(CustomerSyncManager customerManager) {
        super();
        this.customerManager = customerManager;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        // With the flag false, the next syncCustomers call requests customer info again.
        AppPreferences.setCusInfoEmpRefFlag(false);
        customerManager.customerInfoRunning = false;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String responseString) {
        Logger.info("SyncCustomerRelate", responseString + ", " + arg0);
        // For a non-local account the reply is ignored and neither the flag nor
        // customerInfoRunning is changed.
        if(ApiConfig.isNotLocalAccount()){
            return;
        }

        try {
            // A parse or save error is handled as a failure; the info is not marked synced.
            JsonObjectWrapper response = new JsonObjectWrapper(responseString);
            customerManager.helper.saveSyncResponse(response);

        } catch (Exception e) {
            onFailure(arg0, arg1, responseString, e);
            return;
        }

        String tableName = "v40_customer_info";
        customerManager.helper.setFlag(tableName, 1);
        AppPreferences.setCusInfoEmpRefFlag(true);

        // postSyncEvent posts only if the customer table is also marked synced.
        customerManager.postSyncEvent();
        customerManager.customerInfoRunning = false;

    }
}

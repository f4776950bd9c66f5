/*
 * Handles the reply to the customer contact download. A reply marked successful goes to a new
 * SyncCustomersTask, kept in the activity's syncTask field, which saves and merges the contacts
 * off the UI thread. An unsuccessful reply shows its own description as a toast, and a transport
 * failure shows the network-error toast.
 */
package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Contact;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.List;

class CustomerLoadCallback extends ResultResponseHandler<List<Contact>> {
    final CustomerContactsActivity activity;

    CustomerLoadCallback(CustomerContactsActivity customerContactsActivity) {
        this.activity = customerContactsActivity;
    }

    @Override
    protected void onSuccess(ResponseResult<List<Contact>> responseResult, String str) {
        handleResponse((ResponseResult) responseResult, str);
    }

    protected void handleResponse(ResponseResult<List<Contact>> responseResult, String str) {
        if (responseResult.isSuccess()) {
            // A fresh task is created for each reply because an AsyncTask can be executed only
            // once.
            this.activity.syncTask = new SyncCustomersTask(this.activity);
            this.activity.syncTask.execute(new ResponseResult[]{responseResult});
            return;
        }
        ToastUtil.showShortToast(this.activity, responseResult.getDesc());
    }

    @Override
    protected void onFailure(int i, boolean z, String str) {
        ToastUtil.showShortToastRes(this.activity, R.string.net_error_tips);
    }
}

/*
 * Handles the JSON reply of a JS bridge call made for CustomerModifyActivity. A non-null result is
 * passed to submitCustomer as an object, a null result shows a long toast, and an error shows an
 * alert.
 */
package com.talnodex.customernew.activity;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.plugin.jsbridge.JsCallback;
import com.talnodex.waiqin.R;

class CustomerModifyDataCallback implements JsCallback {

    final CustomerModifyActivity activity;

    CustomerModifyDataCallback(CustomerModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JsonElement json) {
        if (json != null) {
            // Gson's getAsJsonObject throws IllegalStateException when the element is not an
            // object, for example an array or a JsonNull instance.
            activity.submitCustomer(json.getAsJsonObject());
        } else {
            Toast toast = Toast.makeText(activity, StringResources.getString(R.string.weihuoqudaomobantianxieneirong), Toast.LENGTH_LONG);
            if (toast instanceof Toast) {
                // The toast is shown through VdsAgent.showToast rather than toast.show() directly.
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }

    @Override
    public void onError(String msg) {
        // A null message falls back to a fixed Chinese text meaning data error.
        // ErrorDialogNoopListener gives the single button a confirm action that does nothing.
        DialogManager.getInstance(activity).showAlert(null, msg == null ? "数据错误" : msg, "确定", new ErrorDialogNoopListener(this));
    }
}

/*
 * Receives the form data returned through the JS bridge and either starts saving the product or
 * reports a problem. A non-null result shows a progress dialog and then passes the JSON object to
 * saveProduct. A null result shows a long toast saying no template content was obtained. A bridge
 * error shows an alert with the bridge's message, or a generic data-error text when that message
 * is null.
 */
package com.talnodex.product.activity;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.plugin.jsbridge.JsCallback;
import com.talnodex.waiqin.R;

class ProductAddRequestCallback implements JsCallback {
    final ProductAddActivity activity;

    ProductAddRequestCallback(ProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JsonElement layout) {
        if (layout != null) {
            activity.createProgress(StringResources.getString(R.string.qingdengdai), StringResources.getString(R.string.zhengzaitijiaoshuju));
            activity.saveProduct(layout.getAsJsonObject());
        } else {
            Toast toast = Toast
                    .makeText(activity, StringResources.getString(R.string.weihuoqudaomobantianxieneirong), Toast.LENGTH_LONG);
            if(toast instanceof Toast){
                // The toast is shown through the GrowingIO agent so the analytics SDK can track
                // it.
                VdsAgent.showToast(toast);
            }else{
                toast.show();
            }
        }
    }

    @Override
    public void onError(String errorResponse) {
        DialogManager.getInstance(activity).showAlert(null, errorResponse == null ?
                StringResources.getString(R.string.shujucuowu) : errorResponse,
                StringResources.getString(R.string.queding),
                new ProductAddDialogCallback(this));
    }
}

/*
 * Handles the enterprise-code info lookup for ApplyStatusActivity. Found data goes to showEntInfo.
 * The not-found and failure cases each show a single-button dialog whose confirm handler is built
 * from this callback.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.RequestTask;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.request.EntCodeInfoCallback;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class EntCodeCallback extends EntCodeInfoCallback {

    final ApplyStatusActivity activity;

    EntCodeCallback(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    /**
     * Only delegates to the parent and adds no behavior of its own.
     */
    @Override
    public void onRequestStart(String url, JSONObject requestData, RequestTask task, boolean isNetwork) {
        super.onRequestStart(url, requestData, task, isNetwork);
    }

    @Override
    public void onEntCodeInfo(GetEntCodeInfoResultData entInfo) {
        activity.showEntInfo(entInfo);
    }

    @Override
    public void onNotFound() {
        // The handler is given this callback, not the activity, and reaches the activity through
        // the activity field.
        activity.showSingleButtonDialog(StringResources.getString(R.string.qingshuruzhengquedeqiyedaima), StringResources.getString(R.string.queding), new EntCodeNotFoundFinishCallback(this));
    }

    @Override
    public void onFailure() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.gaiqiyeyibeijiesan), StringResources.getString(R.string.queding), new EntCodeFailureFinishCallback(this));
    }

}

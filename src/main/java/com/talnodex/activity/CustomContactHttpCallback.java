/*
 * Handles the server reply to a Contact request from CustomContactDetailActivity. Both outcomes
 * dismiss the activity's dialog first. A reply that reports no success shows its description as a
 * toast, and a transport failure shows the generic network error text.
 */
package com.talnodex.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Contact;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class CustomContactHttpCallback extends ResultResponseHandler<Contact> {
    final CustomContactDetailActivity activity;

    CustomContactHttpCallback(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<Contact> result, String response) {
        handleResult(result, response);
    }

    protected void handleResult(ResponseResult<Contact> result, String response) {
        activity.dismissDialog();
        if (!result.isSuccess()) {
            ToastUtil.showToastOnUiThread(activity, result.getDesc());
        } else {
            // Only a successful reply removes the contact locally, sets the contact's action type
            // to "4" and closes the screen.
            activity.deleteContact();
            activity.contact.setActionType("4");
            activity.finish();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetError, String response) {
        activity.dismissDialog();
        ToastUtil.showToastResOnUiThread(activity, R.string.net_error_tips);
    }
}

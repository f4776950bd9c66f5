/*
 * Receives the network reply for ExperienceStartPage. A failure only closes the progress display.
 * A success logs the body under the activity's log tag, then either toasts when the body is empty
 * or hands it to handleLoginResponse, and finally closes the progress display.
 */
package com.talnodex.user.absolete;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import org.apache.http.Header;

class ExperienceResponseHandler extends JsonResponseHandler {
    final ExperienceStartPage activity;

    ExperienceResponseHandler(ExperienceStartPage activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        activity.hideProgress();
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String responseString) {
        Logger.info(activity.logTag, "responseString = " + responseString);
        if (TextUtils.isEmpty(responseString)) {
            ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.yanzhengshibai));
        } else {
            activity.handleLoginResponse(responseString);
        }

        // Runs after both branches, so the progress display closes even when the body was empty
        // and only a toast was shown.
        activity.hideProgress();
    }
}

/*
 * Posts reply text for the activity's current duang in the background and reports the outcome on
 * the UI thread. onPreExecute shows a wait message, doInBackground sends objects[0] as the content
 * through sendReply, and onSendResult hides the progress, then clears the input on success or
 * shows a send-failed toast.
 */
package com.talnodex.duang;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.util.GsonUtil;
import com.talnodex.waiqin.R;

class SendReplyTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] objects) {
        // The task must be executed with the reply String as its first argument, or this cast
        // fails.
        return sendReply((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object object) {
        onSendResult((Boolean) object);
    }

    final DuangDetailActivity activity;

    SendReplyTask(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!this.activity.isProgressShowing())
            this.activity.showProgress(StringResources.getString(R.string.qingshaohou___));
    }

    protected Boolean sendReply(String... params) {
        // Starts false, so the result is false unless DuangSyncCallback sets the slot during the
        // post; an exception before that also yields false.
        final boolean[] enableShare = {false};
        try {
            final String replyText = params[0];
            final RequestParams requestParams = RequestBuilder.create()
                    .put("duangCode", this.activity.duang.getDuangCode())
                    .put("content", replyText)
                    .buildUserStr();
            final Gson gson = GsonUtil.getGson();
            SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.replyDuangUrl(),
                    requestParams, new DuangSyncCallback(this, gson, enableShare));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A boxed primitive is returned, never null, so onSendResult can unbox it without a null
        // check.
        return enableShare[0];
    }

    protected void onSendResult(Boolean aBoolean) {
        this.activity.hideProgress();
        if (aBoolean) {
            this.activity.replyEdit.setText("");
        } else {
            Toast toast = Toast.makeText(this.activity, StringResources.getString(R.string.fasongshibai), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast))
                toast.show();
            else
                VdsAgent.showToast(toast);
        }
    }
}

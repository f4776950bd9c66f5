/*
 * Fetches the reply list for the activity's current duang off the UI thread and shows it in the
 * activity's reply views. doInBackground runs loadReplies, which posts the duang code to the reply
 * URL and takes the list that ReplyListCallback writes into a one-slot array; onPostExecute passes
 * that list to showReplies.
 */
package com.talnodex.duang;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.duang.entity.DuangReply;
import com.talnodex.util.GsonUtil;
import com.talnodex.waiqin.R;

import java.util.List;

class LoadRepliesTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        return loadReplies();
    }

    @Override
    protected void onPostExecute(Object object) {
        showReplies((List<DuangReply>) object);
    }

    final DuangDetailActivity activity;

    LoadRepliesTask(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    protected List<DuangReply> loadReplies(Void... voids) {
        // The request runs synchronously; the callback hands the replies back through this array.
        final List[] lists = {null};
        try {
            final RequestParams requestParams = RequestBuilder.create()
                    .put("duangCode", this.activity.duang.getDuangCode())
                    .buildUserStr();
            final Gson gson = GsonUtil.getGson();
            SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.getDuangReplyFullUrl(), requestParams, new ReplyListCallback(this, gson, lists));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Stays null when the post throws or the callback never fills the slot, as on a failed
        // request.
        return lists[0];
    }

    protected void showReplies(List<DuangReply> replies) {
        // Null or empty lists leave the adapter and count text unchanged; with 3 replies the count
        // view reads 3 followed by the tiaohuifu string.
        if (replies != null && replies.size() > 0) {
            activity.replyAdapter.setItems(replies);
            activity.replyNumView.setText(replies.size() + StringResources.getString(R.string.tiaohuifu));
        }
        // The loading layout is hidden in every case, including when nothing was loaded.
        activity.replyLoadingLayout.setVisibility(View.GONE);
    }
}

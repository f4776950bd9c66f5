/*
 * Handles the server response for a page of group notices. On success it closes the loading
 * indicator and posts the result to the activity's uiHandler as message 1, which the UI thread
 * then applies. On failure it falls back to locally stored notices and picks the start time from
 * the activity's load flags. In every case it clears isFirstLoad and isRefreshing afterwards.
 */
package com.talnodex.im.view.activity;

import android.os.Message;
import android.util.Log;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.user.entity.GroupNotice;

import java.util.List;

class GroupNoticeListCallback extends ResultResponseHandler<List<GroupNotice>> {
    private final IMGroupNoticeActivity activity;

    GroupNoticeListCallback(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<List<GroupNotice>> entity, String versionTag) {
        handleSuccess(entity, versionTag);
    }

    protected void handleSuccess(ResponseResult<List<GroupNotice>> entity1, String versionTag) {
        Logger.error(IMGroupNoticeActivity.TAG, "onSuccess,entity=" + entity1);
        activity.dismissLoading();
        // obtainMessage takes a pooled Message. The activity's handler must expect what=1 with the
        // ResponseResult as obj.
        Message msg = activity.uiHandler.obtainMessage(1, entity1);
        msg.sendToTarget();
    }

    @Override
    protected void onFailure(int statusCode, boolean isLocal, String failString) {
        try {
            Logger.error(IMGroupNoticeActivity.TAG, "onFailure,statusCode=" + statusCode);
            activity.dismissLoading();
            // The order of these checks matters. A first load that was also loading more clears
            // the flag and loads from now. A plain load-more only clears the flag. Otherwise it
            // loads from now if this is the first load or the list is empty.
            if (activity.isFirstLoad && activity.isLoadingMore) {
                activity.isLoadingMore = false;
                activity.loadLocalNotices(System.currentTimeMillis());
            } else if (activity.isLoadingMore) {
                activity.isLoadingMore = false;
            } else if (activity.isFirstLoad) {
                activity.loadLocalNotices(System.currentTimeMillis());
            } else if (activity.notices.size() == 0) {
                activity.loadLocalNotices(System.currentTimeMillis());
            } else {
                // Otherwise loading continues from the last notice in the list. For example, a
                // last updateon of "5000" loads local notices from time 5000.
                GroupNotice oldestNotice = activity.notices.get(activity.notices.size() - 1);
                // Long.parseLong throws on a non-numeric updateon. The catch below logs it, and
                // the finally block still resets the flags.
                long time = Long.parseLong(oldestNotice.updateon);
                activity.loadLocalNotices(time);
            }
        } catch (Exception e) {
            Logger.error("imgroup_notice", Log.getStackTraceString(e));
        } finally {
            // Runs on every path, including after an exception.
            activity.isFirstLoad = false;
            activity.isRefreshing = false;
        }
    }
}

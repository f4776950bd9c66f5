/*
 * Receives the outcome of the IM SDK login started by SyncManager.loginIm. A failure sets the
 * user's IM status to 0, posts a failed IMLoginEvent and reports false to the optional callback.
 * Success sets status 2 and continues to loadImData, which posts the event and reports the result
 * itself. loginIm reads these status values to decide whether to log in again.
 */
package com.talnodex.sync;

import com.talnodex.StringResources;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.messages.IMLoginEvent;
import com.talnodex.waiqin.R;
import com.hyphenate.EMCallBack;

import de.greenrobot.event.EventBus;

public final class ImLoginCallback implements EMCallBack {
    final UserInfo userInfo;
    final ResultCallback callback;

    public ImLoginCallback(UserInfo userInfo, ResultCallback callback) {
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String error) {
        Logger.info("AutoSynczation", "IM:"
                + StringResources.getString(R.string.denglushibai___)
                + ";errorCode:" + errorCode + ",reason:" + error);
        userInfo.setImStatus(0);
        EventBus.getDefault().post(new IMLoginEvent(false));
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        Logger.info("AutoSynczation", "------login im progress------");
    }

    @Override
    public void onSuccess() {
        Logger.info("AutoSynczation", "IM:"
                + StringResources.getString(R.string.dengluchenggong___));
        userInfo.setImStatus(2);
        SyncManager.loadImData(callback);
    }
}

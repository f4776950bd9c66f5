package com.talnodex.usercenter.activity;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;

/**
 * Receives the login validation of a manual sync (PhoneValidateRequest): 417793 carries the
 * ResponseResult, 417795 (request failed) and 417796 (no network) are failures. The login side's
 * state is set and the combined outcome reported.
 */
class SyncLoginHandler extends Handler {
    final PersonalSettingActivity activity;

    SyncLoginHandler(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.syncLoginDataState == SyncState.SYNC_CANCELED) {
            return;
        }
        if (msg.what == 417793) {
            activity.syncLoginDataState = activity.dealWithLoginResponse((ResponseResult<JsonElement>) msg.obj);
        } else {
            activity.syncLoginDataState = SyncState.SYNC_FAIL;
        }
        activity.sendMessage();
    }
}

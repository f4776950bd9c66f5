package com.talnodex.service;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.log.Logger;

/**
 * Handler of LoginService. It gets the phone validation answer (what 417793 with the
 * ResponseResult, 417795 on a failed request, 417796 without network) and the startup sync's
 * messages (0 all synced, 1 progress, 2 a task failed). A failed request or sync clears isDoing,
 * so the next tick of the timed service tries again.
 */
class LoginHandler extends Handler {
    final LoginService service;

    LoginHandler(LoginService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 417793:
                service.dealWithResponse((ResponseResult<JsonElement>) msg.obj);
                break;
            case 417795:
            case 417796:
                Logger.info("LoginService", "validate request failed: " + msg.obj);
                service.isDoing = false;
                break;
            case 0:
                service.isDoing = false;
                service.hasSyncData = true;
                service.syncComplete();
                break;
            case 2:
                Logger.info("LoginService", "startup sync failed, retry on next tick");
                service.isDoing = false;
                break;
            default:
                break;
        }
    }
}

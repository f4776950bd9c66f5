package com.talnodex.im.model;

import android.os.Handler;
import android.os.Looper;

import com.talnodex.log.Logger;
import com.talnodex.user.avatar.LogoutUtil;

/**
 * Logs out off the main thread, then posts the follow-up work to the main looper so it runs on the
 * UI thread.
 */
class LogoutThread extends Thread {

    final CmdMessageTypeProcessor processor;

    LogoutThread(CmdMessageTypeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        Logger.info("CmdMessageProcessor", "to logout");
        LogoutUtil.forceLogout(processor.mContext, false);
        Logger.info("CmdMessageProcessor", "logout success");
        // The post-logout task reads the processor's context through this thread, so it must be
        // created here after forceLogout returns.
        new Handler(Looper.getMainLooper()).post(new PostLogoutTask(this));
    }
}

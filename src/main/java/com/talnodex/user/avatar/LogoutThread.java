/*
 * Runs an unforced logout on its own thread, calling doLogout with both flags false and the
 * application context, and logs before and after the call.
 */
package com.talnodex.user.avatar;

import android.content.Context;

import com.talnodex.log.Logger;

final class LogoutThread extends Thread {
    final Context context;

    LogoutThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Logger.info("LogoutUtil", "to logout");
        Context appCtx = context.getApplicationContext();
        LogoutUtil.doLogout(appCtx, false, false);
        Logger.info("LogoutUtil", "logout success");
    }
}

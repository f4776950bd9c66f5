package com.talnodex.im.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.waiqin.R;

/**
 * Runs on the main thread after LogoutThread finishes; clears the demo account for non-local
 * accounts, then kicks the user out.
 */
class PostLogoutTask implements Runnable {

    final LogoutThread thread;

    PostLogoutTask(LogoutThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {

        if (!ApiConfig.isLocalAccount()) {
            // Only the demo_account key is blanked, other keys in this file stay.
            SharedPreferences sp = thread.processor.mContext.getSharedPreferences("demo_show_buy_formal_version", 0);
            Editor editor = sp.edit();
            editor.putString("demo_account", "");
            editor.commit();

        }
        Context applicationContext = SOSApplication.getAppContext();
        // forceLogout is called a second time here, now with the application context, before showing
        // the removed-from-enterprise notice.
        LogoutUtil.forceLogout(applicationContext, false);
        LogoutUtil.kickOutRemovedFromEnt(applicationContext, StringResources.getString(R.string.ninyijingbeiguanliyuanyichuqi));
    }
}

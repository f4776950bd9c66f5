/*
 * Opens AboutActivity's password dialog after 15 logo taps within 5 seconds of the first tap,
 * counting with static fields on AboutActivity.
 */
package com.talnodex.userdefined.about;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LogoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LogoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 5秒内连续点击15次弹出密码框
        long currentTime = System.currentTimeMillis();
        // A tap more than 5000 ms after the window start opens a new window with a count of 1;
        // later taps only add to the count and never move the start. Taps at 0, 300, …, 4200 ms
        // (15 taps) open the dialog, while a 15th tap at 5100 ms restarts the count at 1.
        if ((currentTime - AboutActivity.lastClickTime) > 5000L) {
            AboutActivity.lastClickTime = currentTime;
            AboutActivity.clickCount = 1;
        } else {
            AboutActivity.clickCount++;
        }

        if (AboutActivity.clickCount >= 15) {
            // Reset before showing, so further taps start a new count instead of reopening the
            // dialog on every tap.
            AboutActivity.clickCount = 0;
            activity.showPasswordDialog();
        }
    }
}

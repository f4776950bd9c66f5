/*
 * Click handler that reports the click to VdsAgent and closes the dialog through closeDialog,
 * without the "gb" event that AchievementDialogCloseListener sends.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogBackListener implements View.OnClickListener {

    final AchievementDialogActivity activity;

    DialogBackListener(AchievementDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
       VdsAgent.onClick(this, v);
       activity.closeDialog();
    }
}

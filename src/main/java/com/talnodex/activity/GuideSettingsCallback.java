package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * The "go set" button of the power-saving hint: opens the system settings page of this app, where
 * the user can exempt it from power saving.
 */
class GuideSettingsCallback implements DialogCallback {

    final GuideMultiPagesActivity activity;

    GuideSettingsCallback(GuideMultiPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

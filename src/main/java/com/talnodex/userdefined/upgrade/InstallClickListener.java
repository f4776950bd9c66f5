/*
 * Click listener for the install control in the upgrade tips view: after reporting the click to
 * VdsAgent it hides the tips, then asks UpgradeHandler to install the downloaded APK, which first
 * checks that the file exists and its MD5 matches.
 */
package com.talnodex.userdefined.upgrade;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class InstallClickListener implements View.OnClickListener {
    private final UpgradeHandler handler;
    private final Context context;

    InstallClickListener(UpgradeHandler handler, Context context) {
        this.handler=handler;
        this.context=context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        handler.cancelTips();
        handler.installDownloadedApk(context);
    }
}

/*
 * Shows the nine views of the three storage rows (Mgm, Other and Usable, each with an icon, a
 * label and a space text). It reverses exactly the set that HideStorageRowsRunnable hides.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class ShowStorageRowsRunnable implements Runnable  {
    final CleanDataActivity activity;

    ShowStorageRowsRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        activity.vMgmIcon.setVisibility(View.VISIBLE);
        activity.tvMgmText.setVisibility(View.VISIBLE);
        activity.tvMgmSpace.setVisibility(View.VISIBLE);
        activity.vOtherIcon.setVisibility(View.VISIBLE);
        activity.tvOtherSpace.setVisibility(View.VISIBLE);
        activity.tvOtherText.setVisibility(View.VISIBLE);
        activity.vUsableIcon.setVisibility(View.VISIBLE);
        activity.tvUsableSpace.setVisibility(View.VISIBLE);
        activity.tvUsableText.setVisibility(View.VISIBLE);
    }
}

/*
 * Hides the nine views of the three storage rows (Mgm, Other and Usable, each with an icon, a
 * label and a space text). INVISIBLE keeps their space, so the layout does not jump.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

class HideStorageRowsRunnable implements Runnable  {
    final CleanDataActivity activity;

    HideStorageRowsRunnable(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    public void run() {
        // This is the same set of views that ShowStorageRowsRunnable makes VISIBLE again.
        activity.vMgmIcon.setVisibility(View.INVISIBLE);
        activity.tvMgmText.setVisibility(View.INVISIBLE);
        activity.tvMgmSpace.setVisibility(View.INVISIBLE);
        activity.vOtherIcon.setVisibility(View.INVISIBLE);
        activity.tvOtherSpace.setVisibility(View.INVISIBLE);
        activity.tvOtherText.setVisibility(View.INVISIBLE);
        activity.vUsableIcon.setVisibility(View.INVISIBLE);
        activity.tvUsableSpace.setVisibility(View.INVISIBLE);
        activity.tvUsableText.setVisibility(View.INVISIBLE);
    }
}

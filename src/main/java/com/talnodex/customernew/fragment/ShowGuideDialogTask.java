/*
 * Runnable posted by CustomerPreDrawListener. It shows a guide tip anchored on the fragment's
 * right icon view, passing TipHelper a fixed key string.
 */
package com.talnodex.customernew.fragment;

import com.talnodex.StringResources;
import com.talnodex.config.TipHelper;
import com.talnodex.waiqin.R;

class ShowGuideDialogTask implements Runnable {

    final CustomerPreDrawListener listener;

    ShowGuideDialogTask(CustomerPreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        TipHelper.showTip(listener.fragment.mActivity, listener.fragment.rightIconView, 1, StringResources.getString(R.string.zaizhelitianjiaxinkehu),
                "guide_dialog_from_customer");
    }
}

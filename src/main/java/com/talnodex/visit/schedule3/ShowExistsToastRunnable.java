/*
 * Runs on the view's Handler after SaveNamesRunnable finds the group name already stored, and
 * shows a short toast with the localized name-exists message using the application context.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class ShowExistsToastRunnable implements Runnable {
    private final SaveNamesRunnable saveRunnable;

    ShowExistsToastRunnable(SaveNamesRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.yijingcunzaicibiaoqianmingcheng_));
    }
}

/*
 * Runnable that shows the fixed string resource saomiaoxinxiqueshi__qingzhong as a toast through
 * ToastUtil.showToastOnUiThread.
 */
package com.talnodex.scan.view.impl;

import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class AuthorizeLoginToastTask implements Runnable {

        final AuthorizeLoginActivity activity;

        AuthorizeLoginToastTask(final AuthorizeLoginActivity authorizeLoginActivity) {
            super();
            activity=authorizeLoginActivity;

        }

        @Override
        public void run() {
            // The toast context is the activity's activity field, not the AuthorizeLoginActivity
            // object held here.
            ToastUtil.showToastOnUiThread(activity.activity, StringResources.getString(R.string.saomiaoxinxiqueshi__qingzhong));
        }
    }

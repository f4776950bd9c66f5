/*
 * Handles taps on the rows of the more-actions dialog that ScanWebBroserActivity.showLoading
 * builds. It reads presenter, scanUrl and the contexts straight from the activity's fields. Each
 * matched row id maps to exactly one presenter call. After any tap, matched or not, the current
 * dialog is dismissed.
 */
package com.talnodex.scan.view.impl;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ScanWebMoreDialogClickListener implements View.OnClickListener {

        final ScanWebBroserActivity activity;

        ScanWebMoreDialogClickListener(final ScanWebBroserActivity scanWebBroserActivity) {
            super();
            activity=scanWebBroserActivity;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the tap to the analytics SDK before acting on it.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.ll_copy_url:
                    // Copying uses the application context, while opening in a browser uses the
                    // activity itself.
                    activity.presenter.copyText(activity.appContext, activity.scanUrl);
                    break;
                case R.id.ll_open_in_broser:
                    activity.presenter.openUrl(activity.activity, activity.scanUrl);
                    break;
                case R.id.ll_refresh:
                    activity.presenter.dismissShare();
                    break;
                case R.id.ll_share_to_qq:
                    activity.presenter.shareToQq(activity.scanUrl);
                    break;
                case R.id.ll_share_to_rcm:
                    // The rcm share row hands the URL to presenter.showMessage as its message
                    // text.
                    activity.presenter.showMessage(activity.scanUrl);
                    break;
                case R.id.ll_share_to_wechat:
                    activity.presenter.shareToWechat(activity.scanUrl);
                    break;
                case R.id.ll_share_to_weibo:
                    activity.presenter.shareToWeibo(activity.scanUrl);
                    break;
                // bt_cancel and any unknown id land here, so the tap only dismisses the dialog.
                default:
                    break;
            }
            // moreDialog is set in showLoading before this listener is attached to its rows; the
            // null check guards the dismiss.
            if (activity.moreDialog != null) {
                activity.moreDialog.dismiss();
            }
        }
    }

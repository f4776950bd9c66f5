/*
 * Completes a share once the link content is ready. It dismisses the waiting dialog if one was
 * given. It then either shows a parse-failure toast or sends the result as a link message to the
 * target chosen by ShareItemClickListener. ShareActivity is closed in both cases.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.ResUtil;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.util.ImTools;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class ShareSendCallback implements ResultCallback {

    final ShareActivity activity;

    final Dialog dialog;

    ShareSendCallback(ShareActivity activity, Dialog d){
        this.activity = activity;
        dialog = d;
    }

    @Override
    public void onResult(Object result) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null result or the literal text "{}" counts as failure. Anything else is cast to
        // String, so a non-String result would throw here.
        if (result == null || result.equals("{}")) {
            ToastUtil.showToastOnUiThread(activity, ResUtil.getString(R.string.jiexishibai_qingshaohouzaishi));
        } else {
            ImTools.sendLinkMessage(SOSApplication.getInstance(), activity.targetId, activity.sendToGroup, (String) result);
            Toast toast = Toast.makeText(activity, ResUtil.getString(R.string.yifasong), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
        // The activity finishes on both success and failure, so the user returns to where the
        // share began.
        activity.finish();
    }
}

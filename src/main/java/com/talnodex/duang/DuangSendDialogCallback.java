/*
 * Turns the outcome callbacks of a duang send into screen updates on DuangSendActivity.
 * onSendStart shows the loading view, and every other callback dismisses it. A plain success
 * finishes the activity, while errors show a toast or the server-expire screen. Partial and full
 * success instead open a dialog with the server's description.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.duang.util.DuangSendListener;
import com.talnodex.waiqin.R;

class DuangSendDialogCallback implements DuangSendListener {
    
    
    final DuangSendActivity activity;

    DuangSendDialogCallback(DuangSendActivity duangSendActivity) {
        this.activity = duangSendActivity;
    }

    @Override
    public void onSendStart() {
        this.activity.showLoading(StringResources.getString(R.string.qingshaohou__1));
    }

    @Override
    public void onSendSuccess() {
        // Only when fromOthers is set does the caller receive RESULT_OK, with an empty intent;
        // finish runs in both cases.
        if (activity.fromOthers) {
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.dismissLoading();
        this.activity.finish();
    }

    @Override
    public void onSendError() {
        this.activity.dismissLoading();
        Toast toast = Toast.makeText(this.activity,
                StringResources.getString(R.string.fasongshibai_qingshaohouzhongshi), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
            return;
        }
        VdsAgent.showToast(toast);
    }

    @Override
    public void onSendFailure(String desc) {
        this.activity.dismissLoading();
        // The failure description is passed on to ServerExpireActivity rather than shown here.
        ServerExpireActivity.start(this.activity,
                StringResources.getString(R.string.fasongbida), desc);
    }

    @Override
    public void onQuotaExceeded(String desc) {
        this.activity.dismissLoading();
        // A null or empty description shows nothing beyond closing the loading view.
        if (!TextUtils.isEmpty(desc)) {
            Toast toast1 = Toast.makeText(this.activity, desc, Toast.LENGTH_SHORT);
            if (!(toast1 instanceof Toast)) {
                toast1.show();
                return;
            }
            VdsAgent.showToast(toast1);
        }
    }

    @Override
    public void onPartialSuccess(ResponseResult result) {
        this.activity.dismissLoading();
        // Confirming this dialog sends again through DuangSendConfirmDialogCallback with the
        // response's receivers; this method itself leaves the activity open.
        com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog.show(
                this.activity.getSupportFragmentManager(), result.getDesc(),
                StringResources.getString(R.string.hulu_ebingfasong),
                StringResources.getString(R.string.quxiao),
                new DuangSendConfirmDialogCallback(this, result));
    }

    @Override
    public void onAllSuccess(ResponseResult result) {
        this.activity.dismissLoading();
        // No listener is passed and finish is not called here, unlike in onSendSuccess.
        com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog.show(
                this.activity.getSupportFragmentManager(), result.getDesc(),
                StringResources.getString(R.string.wozhidaole));
    }
}

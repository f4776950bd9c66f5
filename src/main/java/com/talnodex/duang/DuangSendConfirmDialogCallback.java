/*
 * Confirm dialog callback used after a partly successful send. Confirming takes the receiver list
 * carried in the response and sends again; cancelling does nothing.
 */
package com.talnodex.duang;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;

import java.util.List;

class DuangSendConfirmDialogCallback implements CancelableConfirmListener {

    final DuangSendDialogCallback wrapper;
    final ResponseResult response;

    DuangSendConfirmDialogCallback(DuangSendDialogCallback wrapper,
            ResponseResult responseResult) {
        this.wrapper = wrapper;
        this.response = responseResult;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.wrapper.activity.sendInfo.setTrueReceviers((List) this.response
                .getConvertedData());
        // Receivers and the confirmed flag are set before executeSend, so the repeated send uses
        // them.
        this.wrapper.activity.sendInfo.setConfirmed(true);
        this.wrapper.activity.executeSend();
    }
}

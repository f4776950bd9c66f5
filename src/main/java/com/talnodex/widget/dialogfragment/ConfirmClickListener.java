/*
 * Confirm-button handler for DialogCancelableConfirmFragment: reports the click to VdsAgent, calls
 * onConfirm on the optional listener, then removes the fragment.
 */
package com.talnodex.widget.dialogfragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmClickListener implements View.OnClickListener {
    final DialogCancelableConfirmFragment fragment;
    ConfirmClickListener(DialogCancelableConfirmFragment fragment){
        this.fragment=fragment;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.fragment.listener!=null){
            this.fragment.listener.onConfirm();
        }
        // The state-loss variant avoids an exception when the click lands after the host saved its
        // instance state.
        this.fragment.dismissAllowingStateLoss();
    }
}

/*
 * Cancel-button handler for DialogCancelableConfirmFragment: reports the click to VdsAgent, calls
 * onCancel on the optional listener, then removes the fragment.
 */
package com.talnodex.widget.dialogfragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener{
    final DialogCancelableConfirmFragment fragment;
    CancelClickListener(DialogCancelableConfirmFragment fragment){
        this.fragment=fragment;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.fragment.listener!=null){
            this.fragment.listener.onCancel();
        }
        // The state-loss variant still works after the host has saved its state, where plain
        // dismiss would throw.
        this.fragment.dismissAllowingStateLoss();
    }
}

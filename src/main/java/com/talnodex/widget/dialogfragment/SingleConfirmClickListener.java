/*
 * Button handler for DialogSingleConfirmFragment: reports the click to VdsAgent, calls onConfirm
 * on the optional listener, then removes the fragment.
 */
package com.talnodex.widget.dialogfragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SingleConfirmClickListener implements View.OnClickListener {
    final DialogSingleConfirmFragment fragment;
    SingleConfirmClickListener(DialogSingleConfirmFragment fragment){
        this.fragment=fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(this.fragment.listener!=null){
            this.fragment.listener.onConfirm();
        }
        // Unlike plain dismiss, this doesn't throw when the host's state has already been saved.
        this.fragment.dismissAllowingStateLoss();
    }
}

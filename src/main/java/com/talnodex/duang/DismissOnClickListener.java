/*
 * Click listener that hands the click to VdsAgent, then dismisses the given dialog fragment with
 * dismissAllowingStateLoss, so the tap also works after the fragment's state has been saved.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissOnClickListener implements View.OnClickListener {
    final DuangDialogFragment fragment;

    DismissOnClickListener(DuangDialogFragment duangDialogFragment) {
        fragment = duangDialogFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.dismissAllowingStateLoss();
    }
}

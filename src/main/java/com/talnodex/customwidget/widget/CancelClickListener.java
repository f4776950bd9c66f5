/*
 * Forwards a tap on the widget's cancel view to the owning widget's action listener, after first
 * reporting the click to VdsAgent; when no listener is set, the tap does nothing more.
 */
package com.talnodex.customwidget.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener {

    final PerformWorkWidget owner;

    CancelClickListener(PerformWorkWidget owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (owner.actionListener != null) {
            owner.actionListener.onCancel();
        }
    }
}

/*
 * Click handler that only calls VdsAgent.onClick; createTaskCard uses it so task cards stay
 * clickable.
 */
package com.talnodex.DataCenter.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}

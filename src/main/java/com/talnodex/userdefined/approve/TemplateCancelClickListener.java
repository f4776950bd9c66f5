/*
 * Dismisses the log template dialog when its cancel button is clicked, reaching the dialog through
 * the pager adapter's owner, the LogTemplateDialog.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TemplateCancelClickListener implements View.OnClickListener {
    final LogTemplatePagerAdapter adapter;

    TemplateCancelClickListener(LogTemplatePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.owner.dialog.dismiss();
    }
}

/*
 * Dismisses the template dialog when cancel is tapped. Each page created by
 * ExamineTemplatePagerAdapter installs one, replacing DialogCancelListener on the same button.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Listener to response to page cancel
 */
class PagerCancelListener implements View.OnClickListener {
    final ExamineTemplatePagerAdapter pagerAdapter;

    PagerCancelListener(ExamineTemplatePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dialog is reached through the pager adapter's owner, so this acts on the dialog that
        // created the adapter.
        pagerAdapter.owner.dialog.dismiss();
    }
}

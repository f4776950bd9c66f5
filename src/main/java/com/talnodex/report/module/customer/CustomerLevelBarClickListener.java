/*
 * Handles clicks on the bar fragment's tip. It passes the click to VdsAgent, stores in
 * AppPreferences that the pie tip was clicked, and then hides the fragment's tipView.
 */
package com.talnodex.report.module.customer;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.AppPreferences;

class CustomerLevelBarClickListener
        implements android.view.View.OnClickListener {
    /**
     * Fragment whose tipView is hidden on click.
     */
    final CustomerLevelBarFragment fragment;

    CustomerLevelBarClickListener(CustomerLevelBarFragment barfragment) {
        fragment = barfragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        AppPreferences.setReportTipPieClicked(Boolean.valueOf(true));
        // GONE, so the tip takes no space.
        fragment.tipView.setVisibility(View.GONE);
    }
}

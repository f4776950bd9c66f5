/*
 * Starts cache clearing when its view is tapped. It reports the click to the GrowingIO agent,
 * relabels the tapped view with the qinglizhong__ string and asks the CleanDataActivity presenter
 * to clear the cache.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CleanDataClearCacheClickListener implements View.OnClickListener  {
    final CleanDataActivity activity;

    CleanDataClearCacheClickListener(CleanDataActivity cleanDataActivity) {
        this.activity = cleanDataActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener must be set on a TextView, or this cast throws ClassCastException before
        // the cache is cleared.
        TextView iv = (TextView) v;
        iv.setText(StringResources.getString(R.string.qinglizhong__));
        activity.presenter.clearCache();
    }
}

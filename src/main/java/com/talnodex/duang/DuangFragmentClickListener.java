/*
 * Click listener that hands the click to VdsAgent, then calls refresh on the duang list fragment,
 * so the view it is set on triggers that fragment's refresh.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangFragmentClickListener implements View.OnClickListener {
    final DuangFragment fragment;

    DuangFragmentClickListener(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.refresh();
    }
}

/*
 * Click listener that hands the click to VdsAgent, then asks the duang list fragment to show its
 * menu through showMenu; it keeps only the fragment reference.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangFragmentOptionClickListener implements View.OnClickListener {
    
    
    final DuangFragment fragment;

    DuangFragmentOptionClickListener(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.showMenu();
    }
}

/*
 * Forwards checked-state changes of the pager screen's check box to the pager activity's
 * onCheckedChanged, passing only the new state. VdsAgent is notified first, so the analytics SDK
 * records the change before the screen handles it.
 */
package com.talnodex.picselect;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PagerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ImagePagerSelectorActivity$$ViewBinder binder;
    final ImagePagerSelectorActivity activity;

    PagerCheckedListener(ImagePagerSelectorActivity$$ViewBinder binder, ImagePagerSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, button, isChecked);
        activity.onCheckedChanged(isChecked);
    }
}

/*
 * Relays check-state changes from a CompoundButton to ImagePagerSelectorActivity.onCheckedChanged,
 * passing the button and the new state through unchanged.
 */
package com.talnodex.picselect;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImagePagerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ImagePagerSelectorActivity$$ViewBinder binder;
    final ImagePagerSelectorActivity activity;

    ImagePagerCheckedListener(ImagePagerSelectorActivity$$ViewBinder binder, ImagePagerSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent sees each change first, before the activity handles it.
        VdsAgent.onCheckedChanged(this, p0, p1);
        this.activity.onCheckedChanged(p0, p1);
    }
}

/*
 * Relays check-state changes to ImageSelectorActivity.onCheckedChanged. Unlike the pager version,
 * it passes only the new boolean and drops the button.
 */
package com.talnodex.picselect;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImageSelectorCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ImageSelectorActivity$$ViewBinder binder;
    final ImageSelectorActivity activity;

    ImageSelectorCheckedListener(ImageSelectorActivity$$ViewBinder binder, ImageSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent sees each change first, before the activity handles it.
        VdsAgent.onCheckedChanged(this, p0, p1);
        this.activity.onCheckedChanged(p1);
    }
}

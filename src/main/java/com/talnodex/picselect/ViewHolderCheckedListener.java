/*
 * Relays check-state changes from a grid row's CompoundButton to
 * ImageSelectorActivity.ViewHolder.onCheckedChanged, passing the button and the new state through
 * unchanged.
 */
package com.talnodex.picselect;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ViewHolderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ImageSelectorActivity$ViewHolder_ViewBinding binder;
    final ImageSelectorActivity.ViewHolder holder;

    ViewHolderCheckedListener(ImageSelectorActivity$ViewHolder_ViewBinding binder, ImageSelectorActivity.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // VdsAgent sees each change first, before the holder handles it.
        VdsAgent.onCheckedChanged(this, p0, p1);
        this.holder.onCheckedChanged(p0, p1);
    }
}

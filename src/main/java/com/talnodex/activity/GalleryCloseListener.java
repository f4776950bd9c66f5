/*
 * Closes the gallery screen when the close view is tapped, after VdsAgent records the click. This
 * listener sets no result of its own.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GalleryCloseListener implements View.OnClickListener {
    final CustomGalleryActivity activity;

    GalleryCloseListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}

/*
 * Closes the photo viewer when its close view is tapped, after first reporting the click to the
 * analytics agent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhotoViewerCloseListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    PhotoViewerCloseListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}

/*
 * Click handler set on each photo row by CardViewFactory.addPhotoViews. After VdsAgent receives
 * the click, the pager opens on that one URL from the activity, so no new-task flag is needed.
 */
package com.talnodex.util;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PhotoClickListener implements View.OnClickListener {
    final Activity activity;
    final String url;

    PhotoClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CardViewFactory.openImagePager(activity, 0, new String[]{url});
    }
}

/*
 * Click handler set on the attendance photo by CardViewFactory.createAttendanceView. VdsAgent
 * receives the click first, then the pager opens on the single URL at index 0 with the cancel
 * option on.
 */
package com.talnodex.util;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ImageClickListener implements View.OnClickListener {
    final Context context;
    final String img_url;

    ImageClickListener(Context context, String img_url) {
        this.context = context;
        this.img_url = img_url;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CardViewFactory.openImagePagerWithCancel(context, 0, new String[]{img_url}, true);
    }
}

/*
 * Click handler that notifies VdsAgent and then opens ImageFolderListActivity for a result.
 */
package com.talnodex.picselect;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImageSelectorCameraClickListener implements View.OnClickListener {
    final ImageSelectorActivity activity;

    ImageSelectorCameraClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View p0) {
        VdsAgent.onClick(this, p0);
        Intent intent = new Intent(activity, ImageFolderListActivity.class);
        // The result returns to the activity with request code 12, so its result handling must
        // check that same code.
        activity.startActivityForResult(intent, 12);
    }
}

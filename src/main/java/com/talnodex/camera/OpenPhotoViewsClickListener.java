/*
 * On click, after passing the event to VdsAgent, opens PhotoViewsActivity with the activity's
 * imagePaths list under the imgs extra. It uses request code 2, so the reply reaches
 * ContinuousCameraActivity's onActivityResult tagged with that code.
 */
package com.talnodex.camera;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.userdefined.photomsgs.PhotoViewsActivity;

class OpenPhotoViewsClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    OpenPhotoViewsClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(activity, PhotoViewsActivity.class);
        intent.putStringArrayListExtra("imgs", activity.imagePaths);
        activity.startActivityForResult(intent, 2);
    }
}

/*
 * Hands the captured paths back to the caller. imagePaths goes into a new Intent under resultlist,
 * the result code is 1 rather than RESULT_OK (which is -1), and the activity then finishes.
 */
package com.talnodex.camera;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReturnResultClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    ReturnResultClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.putExtra("resultlist", activity.imagePaths);
        activity.setResult(1, intent);
        activity.finish();
    }
}

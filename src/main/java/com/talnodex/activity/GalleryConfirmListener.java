/*
 * Finishes a multi-pick by returning the path of every selected image to the caller.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.ImageCompressor;

import java.util.ArrayList;

class GalleryConfirmListener implements View.OnClickListener {
    final CustomGalleryActivity activity;

    GalleryConfirmListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Returns the chosen paths in "all_path" with RESULT_OK.
        ArrayList<GalleryImageItem> launchPhotos = activity.imageAdapter.getSelectedItems();
        // One slot for each selected item, in selection-list order. With nothing selected, the
        // array is empty and is still returned.
        String[] camiiPath = new String[launchPhotos.size()];
        for (int i = 0; i < camiiPath.length; i++) {
            // Images picked for user feedback go through ImageCompressor first, with the current
            // time passed along, so the returned path is whatever compressIfNeeded gives back.
            // Otherwise the original file path is returned unchanged.
            if (activity.isFromUserFeedback) {
                camiiPath[i] = ImageCompressor.getInstance(activity).compressIfNeeded(launchPhotos.get(i).imagePath, System.currentTimeMillis());
            } else {
                camiiPath[i] = launchPhotos.get(i).imagePath;
            }
        }
        Intent intent = new Intent().putExtra("all_path", camiiPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

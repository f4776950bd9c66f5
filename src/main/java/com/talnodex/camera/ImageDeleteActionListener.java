package com.talnodex.camera;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm callback for the delete dialog. It delegates to the activity's delete.
 */
class ImageDeleteActionListener implements DialogCallback {
    final ImagePagerActivity activity;

    ImageDeleteActionListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.delete();
    }
}

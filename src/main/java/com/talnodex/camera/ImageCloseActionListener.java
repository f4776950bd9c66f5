package com.talnodex.camera;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Confirm callback that finishes the image pager activity.
 */
class ImageCloseActionListener implements DialogCallback {
    final ImagePagerActivity activity;

    ImageCloseActionListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}

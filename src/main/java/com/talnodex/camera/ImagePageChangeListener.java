package com.talnodex.camera;

import android.support.v4.view.eh;

/**
 * Keeps the title counter and the stored position in step with the current page.
 */
class ImagePageChangeListener implements eh {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0) {
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void b(int arg0) {
        // Page indexes are zero-based while the title is one-based. For example, page 0 of 5 shows
        // "1/5".
        activity.titleText.setText((arg0 + 1) + "/" + activity.imageUrls.size());
        activity.position = arg0;
    }
}

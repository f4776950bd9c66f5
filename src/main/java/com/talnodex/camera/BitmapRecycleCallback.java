/*
 * Releases each bitmap handed to it: recycles its pixel memory, then asks the runtime for a
 * garbage collection run.
 */
package com.talnodex.camera;

import android.graphics.Bitmap;

import com.talnodex.customwidget.editimage.BitmapCallback;

class BitmapRecycleCallback implements BitmapCallback {
    final ImagePagerActivity activity;

    BitmapRecycleCallback(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        bitmap.recycle();
        System.gc();
    }
}

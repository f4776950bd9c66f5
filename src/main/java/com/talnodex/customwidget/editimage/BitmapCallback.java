package com.talnodex.customwidget.editimage;

import android.graphics.Bitmap;

/**
 * Receives a bitmap that a view has stopped showing, so its owner can recycle it.
 */
public interface BitmapCallback {

    void onBitmap(Bitmap bitmap);
}

/*
 * Universal Image Loader post-processor that hands every bitmap to
 * ChatImageHelper.cropAndScaleBitmap, passing the stored position value as the target length.
 */
package com.talnodex.im.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class ImageScaleProcessor implements BitmapProcessor {
    final ChatImageHelper helper;
    final int position;

    ImageScaleProcessor(ChatImageHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return helper.cropAndScaleBitmap(bitmap, position);
    }
}

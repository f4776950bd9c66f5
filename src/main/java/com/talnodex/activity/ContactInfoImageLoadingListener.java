/*
 * Once the image has loaded, shows a blurred copy of it as the activity's header background; other
 * loading events keep the library's empty defaults.
 */
package com.talnodex.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.talnodex.util.BitmapBlur;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ContactInfoImageLoadingListener extends SimpleImageLoadingListener {
    final ContactInfoActivity activity;

    ContactInfoImageLoadingListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapBlur.showBlurred(loadedImage, activity.headBgImage,activity);
    }
}

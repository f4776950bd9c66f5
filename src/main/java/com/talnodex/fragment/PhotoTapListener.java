package com.talnodex.fragment;

import android.app.Activity;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One tap on the photo closes the viewer (set only when the caller allowed one-click dismissal).
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    final PhotoViewerDetailFragment fragment;

    PhotoTapListener(PhotoViewerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

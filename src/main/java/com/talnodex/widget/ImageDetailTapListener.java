/*
 * A tap anywhere on the photo finishes the activity hosting the detail fragment, whatever the tap
 * coordinates.
 */
package com.talnodex.widget;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/** 
 * @ClassName: ImageDetailTapListener 
 * @Description: 点击图片时关闭当前页面 
 */
class ImageDetailTapListener implements OnPhotoTapListener {

    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}

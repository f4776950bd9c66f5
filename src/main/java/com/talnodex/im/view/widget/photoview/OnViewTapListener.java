package com.talnodex.im.view.widget.photoview;

import android.view.View;

/**
 * Told when a {@link PhotoView} is tapped, with the tap's position on the image (0..1 on each
 * axis).
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}

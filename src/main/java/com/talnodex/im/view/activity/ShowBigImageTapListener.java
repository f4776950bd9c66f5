/*
 * A single tap anywhere on the photo view closes the big image activity.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.talnodex.im.view.widget.photoview.OnViewTapListener;

class ShowBigImageTapListener
        implements OnViewTapListener
{

    final ShowBigImage activity;

    ShowBigImageTapListener(ShowBigImage showbigimage)
    {
        activity = showbigimage;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        activity.finish();
    }
}

/*
 * A single tap on the photo view finishes the activity that hosts the image fragment.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.talnodex.im.view.widget.photoview.OnViewTapListener;

class ShowImageTapListener
        implements OnViewTapListener
{
    final ShowImageFragment fragment;

    ShowImageTapListener(ShowImageFragment showimagefragment)
    {
        fragment = showimagefragment;
    }

    @Override
    public void onViewTap(View view, float x, float y)
    {
        fragment.getActivity().finish();
    }
}

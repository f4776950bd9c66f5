/*
 * Click handler for the image fragment's cancel control; it reports the click to VdsAgent first
 * and then passes the view to the fragment's onCancel.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ShowImageCancelClickListener
        implements android.view.View.OnClickListener
{
    final ShowImageFragment fragment;

    ShowImageCancelClickListener(ShowImageFragment showimagefragment)
    {
        fragment = showimagefragment;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        fragment.onCancel(view);
    }
}

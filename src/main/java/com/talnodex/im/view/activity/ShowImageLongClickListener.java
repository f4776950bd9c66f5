/*
 * A long press on the image opens the fragment's sub-menu layout.
 */
package com.talnodex.im.view.activity;

import android.view.View;

class ShowImageLongClickListener
        implements android.view.View.OnLongClickListener
{

    final ShowImageFragment fragment;

    ShowImageLongClickListener(ShowImageFragment showimagefragment)
    {
        fragment = showimagefragment;
    }

    @Override
    public boolean onLongClick(View view)
    {
        fragment.submenuLayout.setVisibility(View.VISIBLE);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}

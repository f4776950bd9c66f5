/*
 * On a long press, shows the image screen's sub-menu when ApiConfig.isRoleAllowed() returns false.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.talnodex.config.ApiConfig;

class ShowBigImageLongClickListener
        implements android.view.View.OnLongClickListener
{

    final ShowBigImage activity;

    ShowBigImageLongClickListener(ShowBigImage showbigimage)
    {
        activity = showbigimage;
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (!ApiConfig.isRoleAllowed())
        {
            activity.subMenu.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}

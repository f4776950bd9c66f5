/*
 * Holds the views of one trajectory card so getView can reuse them through the convert view's tag
 * instead of looking them up again.
 */
package com.talnodex.exreport.view.workexecute;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.widget.TagFlowLayout;

/**
 * 用于缓存布局中的组件
 */
class TrajectoryViewHolder
{
    final TrajectoryPagerAdapter adapter;
    LinearLayout container;
    ImageView image;
    TextView titleView;
    TextView rightTextView;
    TagFlowLayout tagContainer;

    TrajectoryViewHolder(TrajectoryPagerAdapter adapter)
    {
        this.adapter = adapter;
    }
}

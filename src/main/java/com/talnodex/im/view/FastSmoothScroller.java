/*
 * Smooth scroller that takes its direction vector from the FastLinearLayoutManager and keeps the
 * default speed per pixel. It caps the distance used for timing, so any scroll longer than 3000
 * pixels is timed like a 3000-pixel one.
 */
package com.talnodex.im.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

import com.talnodex.log.Logger;

/**
 * {@link LinearSmoothScroller} using the {@link FastLinearLayoutManager }
 */
class FastSmoothScroller extends LinearSmoothScroller {
    final FastLinearLayoutManager layoutManager;

    FastSmoothScroller(FastLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegating lets the layout manager decide which way the target lies.
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // cap the distance used for the time calculation at 3000
        dx = dx > 3000 ? 3000 : dx;
        // Because dx was capped first, the time stops growing past 3000 pixels, e.g. distances of
        // 5000 and 3000 get the same duration.
        int time = super.calculateTimeForScrolling(dx);
        Logger.info("FastLinearLayoutManager", "time:" + time);
        return time;
    }
}

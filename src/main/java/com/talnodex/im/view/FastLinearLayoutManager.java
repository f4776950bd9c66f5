package com.talnodex.im.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scrolls use {@link FastSmoothScroller}, so a jump over many
 * rows takes no longer than one over 3000 pixels.
 */
class FastLinearLayoutManager extends LinearLayoutManager {

    private final Context context;

    FastLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        FastSmoothScroller scroller = new FastSmoothScroller(this, context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

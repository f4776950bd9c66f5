package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that reports each scroll change to its
 * {@link OnHorizontalScrollListener}, so two table parts can scroll together.
 */
public class ObservableHoriScrollView extends HorizontalScrollView {
    private OnHorizontalScrollListener scrollListener;

    public ObservableHoriScrollView(Context context) {
        super(context);
    }

    public ObservableHoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHoriScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnHorizontalScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}

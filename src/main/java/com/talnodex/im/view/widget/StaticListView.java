/*
 * ListView whose height is measured against a very large bound, so it grows to the full height of
 * its rows instead of scrolling within its own bounds.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class StaticListView extends ListView {
    public StaticListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound of Integer.MAX_VALUE >> 2 makes ListView measure all rows rather than
        // just one.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec + getDividerHeight() * (getChildCount() - 1));
    }
}

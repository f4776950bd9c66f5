/*
 * GridView that measures tall enough to show every row when placed inside a scrolling parent.
 */
package com.talnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 解决GridView在ScrollView里面只能显示高度有限的内容，内容再多也不能滚动显示。显示不全的问题解决。
 */
public class AchievementGridView extends GridView {

    public AchievementGridView(Context context) {
        this(context, null);
    }

    public AchievementGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is 536870911, which fits the MeasureSpec size bits; AT_MOST with it lets
        // the grid take its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

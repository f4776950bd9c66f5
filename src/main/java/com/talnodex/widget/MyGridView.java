/*
 * GridView that expands to the height of all its rows and limits its vertical position using item
 * sizes shared through SOSApplication. On the first draw that finds a child, it records its own
 * starting Y and stores that child's measured height and width in the application. From then on
 * setY keeps the view between that start and a lower bound worked out from the stored item height
 * and spacing.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.talnodex.application.SOSApplication;

public class MyGridView extends GridView {

    private boolean initialized = false;

    private float startY;
    private float currentY;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.parseColor("#f8f8f8")));
    }


    @Override
    public void setY(float y) {
        int itemHeight = ((SOSApplication) getContext().getApplicationContext()).getItemHeight();
        int itemSpacing = ((SOSApplication) getContext().getApplicationContext()).getItemSpacing();

        // Example: itemSpacing 30 and itemHeight 100 give step 4 by integer division, so y is kept
        // between startY-400 and startY.
        int step = itemSpacing / 7;
        // Until the first draw records a value, startY is 0, so any positive y is held at 0.
        if (y > startY) {
            y = startY;
        } else if (y < (startY - step * itemHeight)) {
            y = startY - step * itemHeight;
        }
        super.setY(y);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the grid measure itself at the full height of all rows,
        // so an enclosing scroll container does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            // initialized becomes true only once a child exists, so the start Y is read again on
            // every draw until the adapter has produced items.
            startY = (int) getY();
            View view = getChildAt(0);
            if (view != null) {
                ((SOSApplication) getContext().getApplicationContext()).setItemHeight(view.getMeasuredHeight());
                ((SOSApplication) getContext().getApplicationContext()).setItemWidth(view.getMeasuredWidth());
                initialized = true;
            }
        }
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(int currentY) {
        this.currentY = currentY;
    }

}

/*
 * Image view that measures as a square: after normal measuring it reuses its measured width as its
 * height, so it is always as tall as it is wide.
 */
package com.talnodex.picselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片正方形显示
 * <p/>
 * File: SquaredImageView.java<br>
 */
public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Running after super keeps the width the parent allowed and replaces only the height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}

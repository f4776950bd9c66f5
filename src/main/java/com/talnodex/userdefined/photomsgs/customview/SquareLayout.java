/*
 * A RelativeLayout that forces itself into a square whose side is the width it is offered, then
 * lays out its children inside that square.
 */
package com.talnodex.userdefined.photomsgs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 此处获取宽度和高度，并将其定义为正方形。在平时使用时，如果要将某个容器控件定义成正方形，可做如下编写，即重写onMeasure方法，
         * 并添加自己想要的正方形视图的实现
         */
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    	int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Both specs become EXACTLY the measured width, so the offered height is ignored; for
        // example, a 720 by 1280 offer yields a 720 by 720 layout.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

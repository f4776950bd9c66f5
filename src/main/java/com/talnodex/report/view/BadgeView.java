package com.talnodex.report.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A small rounded text badge (e.g. "leave" or "trip") laid over the top-left corner of a target
 * view group such as a list row's avatar area.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int h = dipToPixels(4);
        setPadding(h, 0, h, 0);
    }

    /**
     * Rounded background with the given corner radius (dip) and colour.
     */
    public void setBadgeBackground(int radiusDip, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dipToPixels(radiusDip));
        background.setColor(color);
        setBackgroundDrawable(background);
    }

    /**
     * Places the badge inside the target, which must be a view group; it is moved there from any
     * previous parent.
     */
    public void setTargetView(View target) {
        if (!(target instanceof ViewGroup) || getParent() == target) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) target).addView(this, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Margins (dip) of the badge inside its target.
     */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dipToPixels(leftDip), dipToPixels(topDip),
                    dipToPixels(rightDip), dipToPixels(bottomDip));
            setLayoutParams(params);
        }
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}

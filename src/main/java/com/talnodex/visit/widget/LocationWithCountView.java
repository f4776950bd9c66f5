/*
 * A frame that inflates a fixed icon layout as its only child and keeps a reference to that
 * layout's content label. setText writes to that label, so it relies on the constructor having
 * found it.
 */
package com.talnodex.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnodex.mgm.AppResources;

public class LocationWithCountView extends FrameLayout {
    private TextView contentTv;

    public LocationWithCountView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LocationWithCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with a null parent, so the root's own layout params are dropped; addView then
        // attaches it with the frame's defaults.
        View mapLayout = View.inflate(context, AppResources.LayoutRes2.view_customer_distribution_icon, null);
        contentTv = (TextView) mapLayout.findViewById(AppResources.IdRes.tv_content);
        addView(mapLayout);
    }

    public void setText(String text) {
        contentTv.setText(text);
    }
}

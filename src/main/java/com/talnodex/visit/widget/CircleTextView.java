/*
 * A text view that, on construction, replaces any background with an oval drawable resource and
 * centers its text.
 */
package com.talnodex.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talnodex.mgm.AppResources;

public class CircleTextView extends TextView {
    private final Context context;

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Runs after super has applied the XML attributes, so this background overrides any
        // background given in the layout.
        setBackgroundResource(AppResources.DrawableIds.shape_oval_red);
        setGravity(Gravity.CENTER);
    }
}

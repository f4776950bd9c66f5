/*
 * Flow layout that only presets its spacing, 40dp between items in a row and 15dp between rows,
 * and has just the attribute-taking constructor used when inflating from a layout.
 */
package com.talnodex.report.module.project;

import android.content.Context;
import android.util.AttributeSet;

import com.talnodex.widget.FlowLayout;
import com.talnodex.util.DateFormatHelper;

public class ProjectIdleEmpsView extends FlowLayout {
    private Context context;

    public ProjectIdleEmpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setHorizontalSpacing(DateFormatHelper.dpToPx(context, 40));
        setVerticalSpacing(DateFormatHelper.dpToPx(context, 15));
    }
}

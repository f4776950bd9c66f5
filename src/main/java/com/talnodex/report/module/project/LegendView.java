/*
 * Flow layout that shows legend entries, each a colored dot followed by a label, built from a list
 * of indexed labels. Callers replace the whole legend through setMainData and may override the
 * default spacing set in the constructor.
 */
package com.talnodex.report.module.project;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.widget.FlowLayout;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.util.DateFormatHelper;

import java.util.List;

public class LegendView extends FlowLayout {
    private List<IndexedLabel> items;
    private Context context;

    public LegendView(Context context) {
        this(context, null);
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Defaults are 35dp between entries and 10dp between rows.
        setHorizontalSpacing(DateFormatHelper.dpToPx(context, 35));
        setVerticalSpacing(DateFormatHelper.dpToPx(context, 10));
    }

    public void setMainData(List<IndexedLabel> labels) {
        // Old entries are removed first, so each call replaces the legend, and null or empty input
        // leaves it empty.
        removeAllViews();
        items = labels;
        if (items != null && items.size() != 0) {
            int count = items.size();
            // A 5dp radius gives a 10dp square dot with a 5dp gap before the text.
            int radius = DateFormatHelper.dpToPx(context, 5);
            for (int i = 0; i < count; i++) {
                IndexedLabel label = items.get(i);
                LinearLayout line = new LinearLayout(context);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                line.setOrientation(LinearLayout.HORIZONTAL);

                PieListPoint point = new PieListPoint(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radius * 2, radius * 2);
                params.setMargins(0, 0, radius, 0);
                point.setLayoutParams(params);
                // The label's index is passed in as the dot's color; the fragment fills it with
                // palette colors.
                point.setColor(label.getIndex());
                TextView text = new TextView(context);
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                text.setText(label.getLabel());
                text.setTextColor(Color.parseColor("#666666"));
                // Size 11 is in scaled pixels, TextView's default unit.
                text.setTextSize(11);
                line.addView(point);
                line.addView(text);
                addView(line);
            }
        }
    }
}

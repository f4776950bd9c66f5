/*
 * Makes the template options of the filter screen a single choice. A tap on the option already
 * selected is ignored; otherwise the first selected option in templateViews is restyled as plain
 * and the tapped view as selected. The FilterTag on each view holds its selected flag.
 */
package com.talnodex.userdefined.daily;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class FilterTagClickListener implements View.OnClickListener
{
    final DailyFilterActivity filterActivity;

    FilterTagClickListener(DailyFilterActivity filterActivity)
    {
        this.filterActivity = filterActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        FilterTag currentTag = (FilterTag) v.getTag();

        if (currentTag.selected)
        {
            return;
        }
        // Unlike the time options, no layouts change here; only the styling and the selected flag
        // move.
        View lastSelectedView = null;
        FilterTag lastSelectedTag = null;
        for (View iv : filterActivity.templateViews)
        {
            FilterTag tag = (FilterTag) iv.getTag();
            if (tag.selected)
            {
                lastSelectedView = iv;
                lastSelectedTag = tag;
                break;
            }
        }

        if (lastSelectedView != null)
        {
            lastSelectedView.setBackgroundResource(R.drawable.text_corner_bg);
            TextView tv = (TextView) ((ViewGroup) lastSelectedView).getChildAt(0);
            tv.setTextColor(Color.rgb(51, 51, 51));
            lastSelectedTag.selected = false;
        }

        v.setBackgroundResource(R.drawable.text_corner_bg_selected);
        // Each option view must be a ViewGroup whose first child is a TextView.
        TextView tv = (TextView) ((ViewGroup) v).getChildAt(0);
        tv.setTextColor(Color.rgb(225, 81, 81));
        currentTag.selected = true;
    }

}

/*
 * Makes the time-range options of the daily filter screen a single choice. A tap on the option
 * already selected does nothing; otherwise the previously selected option is restyled as plain and
 * the tapped one as selected. Selection lives in the FilterTag held as each view's tag, so view
 * styling and tag flags change together. When the option whose type equals the zidingyi string
 * resource is left or chosen, the three custom time layouts are hidden or shown with it.
 */
package com.talnodex.userdefined.daily;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CustomFilterTagClickListener implements View.OnClickListener
{
    final DailyFilterActivity filterActivity;

    CustomFilterTagClickListener(DailyFilterActivity filterActivity)
    {
        this.filterActivity = filterActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        FilterTag currentTag = (FilterTag) v.getTag();

        // Returning early keeps a second tap on the selected option from deselecting it.
        if (currentTag.selected)
        {
            return;
        }

        View lastSelectedView = null;
        FilterTag lastSelectedTag = null;
        // Stops at the first selected tag; if none is found, only the new option is styled.
        for (View iv : filterActivity.timeOptionViews)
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
            // Each option view is taken to be a ViewGroup whose first child is its TextView.
            TextView tv = (TextView) ((ViewGroup) lastSelectedView).getChildAt(0);
            tv.setTextColor(Color.rgb(51, 51, 51));
            lastSelectedTag.selected = false;

            if (StringResources.getString(R.string.zidingyi)
                    .equals(lastSelectedTag.type))
            {
                filterActivity.timeLabelLayout.setVisibility(View.GONE);
                filterActivity.startTimeLayout.setVisibility(View.GONE);
                filterActivity.endTimeLayout.setVisibility(View.GONE);
            }

        }

        v.setBackgroundResource(R.drawable.text_corner_bg_selected);
        TextView tv = (TextView) ((ViewGroup) v).getChildAt(0);
        tv.setTextColor(Color.rgb(225, 81, 81));
        currentTag.selected = true;
        if (StringResources.getString(R.string.zidingyi).equals(currentTag.type))
        {
            filterActivity.timeLabelLayout.setVisibility(View.VISIBLE);
            filterActivity.startTimeLayout.setVisibility(View.VISIBLE);
            filterActivity.endTimeLayout.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Keeps the day filter options in dayViews single-choice. Tapping an unselected option clears the
 * previously selected one and highlights the tapped one. When the cleared or chosen option's type
 * equals the R.string.zidingyi text, the time label and the start and end time rows are hidden or
 * shown along with it.
 */
package com.talnodex.userdefined.approve;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class FilterItemClickListener implements View.OnClickListener {
    final ApproveFilterActivity filterActivity;

    FilterItemClickListener(ApproveFilterActivity filterActivity) {
        this.filterActivity = filterActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FilterItemTag tag = (FilterItemTag) v.getTag();
        // Tapping the current choice returns at once, so a second tap cannot turn an option off.
        if (tag.selected) {
            return;
        }

        for (View childView : filterActivity.dayViews) {
            FilterItemTag childTag = (FilterItemTag) childView.getTag();
            if (childTag.selected) {
                childView.setBackgroundResource(R.drawable.text_corner_bg);
                ((TextView) ((ViewGroup) childView).getChildAt(0)).setTextColor(Color.rgb(51, 51, 51));

                childTag.selected = false;

                // The time rows are hidden only when the option being cleared is the one that
                // shows them.
                if (StringResources.getString(R.string.zidingyi).equals(childTag.type)) {
                    filterActivity.timeLabelLayout.setVisibility(View.GONE);
                    filterActivity.startTimeLayout.setVisibility(View.GONE);
                    filterActivity.endTimeLayout.setVisibility(View.GONE);
                }

                // Stops at the first selected child, relying on at most one being selected.
                break;
            }
        }

        // The selected look is the selected background with text color rgb(225, 81, 81); cleared
        // options go back to the plain background with rgb(51, 51, 51).
        v.setBackgroundResource(R.drawable.text_corner_bg_selected);
        ((TextView) ((ViewGroup) v).getChildAt(0)).setTextColor(Color.rgb(225, 81, 81));

        tag.selected = true;

        if (StringResources.getString(R.string.zidingyi).equals(tag.type)) {
            filterActivity.timeLabelLayout.setVisibility(View.VISIBLE);
            filterActivity.startTimeLayout.setVisibility(View.VISIBLE);
            filterActivity.endTimeLayout.setVisibility(View.VISIBLE);
        }
    }
}

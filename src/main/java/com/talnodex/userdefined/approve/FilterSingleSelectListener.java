/*
 * Makes the template filter options in templateViews single-choice. A tap on an unselected option
 * clears the highlighted one and highlights the tapped one; no time rows are involved.
 */
package com.talnodex.userdefined.approve;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class FilterSingleSelectListener implements View.OnClickListener {
    final ApproveFilterActivity filterActivity;

    FilterSingleSelectListener(ApproveFilterActivity filterActivity) {
        this.filterActivity = filterActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FilterItemTag tag = (FilterItemTag) v.getTag();
        // A second tap on the selected option does nothing, so once an option is chosen one always
        // stays selected.
        if (tag.selected) {
            return;
        }

        for (View childView : filterActivity.templateViews) {
            FilterItemTag childTag = (FilterItemTag) childView.getTag();
            if (childTag.selected) {
                childView.setBackgroundResource(R.drawable.text_corner_bg);
                ((TextView) ((ViewGroup) childView).getChildAt(0)).setTextColor(Color.rgb(51, 51, 51));

                childTag.selected = false;

                // At most one option is expected to be selected, so the loop stops after clearing
                // the first.
                break;
            }
        }

        v.setBackgroundResource(R.drawable.text_corner_bg_selected);
        ((TextView) ((ViewGroup) v).getChildAt(0)).setTextColor(Color.rgb(225, 81, 81));

        tag.selected = true;
    }
}

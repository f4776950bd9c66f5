/*
 * Flips a filter option on each tap, independently of the other options. It switches between the
 * selected background with red text and the plain background with gray text, and records the state
 * in the view's FilterItemTag.
 */
package com.talnodex.userdefined.approve;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class FilterToggleClickListener implements View.OnClickListener {
    final ApproveFilterActivity filterActivity;

    FilterToggleClickListener(ApproveFilterActivity filterActivity) {
        this.filterActivity = filterActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FilterItemTag tag = (FilterItemTag) v.getTag();
        if (!tag.selected) {
            v.setBackgroundResource(R.drawable.text_corner_bg_selected);
            ((TextView) ((ViewGroup) v).getChildAt(0)).setTextColor(Color.rgb(225, 81, 81));

            tag.selected = true;
        } else {
            v.setBackgroundResource(R.drawable.text_corner_bg);
            ((TextView) ((ViewGroup) v).getChildAt(0)).setTextColor(Color.rgb(51, 51, 51));

            tag.selected = false;
        }
    }
}

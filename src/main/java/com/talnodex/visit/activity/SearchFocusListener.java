package com.talnodex.visit.activity;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * While the field has focus, the action button reads search when there is text and cancel when
 * there is none. Losing focus hides the button and the clear icon.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final ScheduleSearchActivity activity;

    SearchFocusListener(ScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.searchEdit.getText().toString().length() > 0) {
                activity.actionButton.setText(StringResources.getString2(R.string.sousuo));
                activity.clearView.setVisibility(View.VISIBLE);
            } else {
                activity.actionButton.setText(StringResources.getString2(R.string.quxiao));
            }
            activity.actionButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearView.setVisibility(View.INVISIBLE);
            activity.actionButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Switches the buttons of ScheduleSearchActivity's search bar when the keyword field gains or
 * loses focus.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class SearchFocusListener implements View.OnFocusChangeListener {
    final ScheduleSearchActivity activity;

    SearchFocusListener(ScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With focus, the text decides the cancel button's label (R.string.sousuo with text,
        // R.string.quxiao without), and the delete button appears only when there is text. Losing
        // focus hides both, the cancel button with GONE so it gives up its space.
        if (hasFocus) {
            if (activity.keywordEdit.getText().toString().length() > 0) {
                activity.cancelButton.setText(StringResources.getString(R.string.sousuo));
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.cancelButton.setText(StringResources.getString(R.string.quxiao));
            }
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Switches the search bar's buttons as focus changes. Gaining focus shows the cancel button: it is
 * labelled sousuo, with the delete button shown, when text is present, and quxiao when the field
 * is empty. Losing focus hides both.
 */
package com.talnodex.activity;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * 活动
     */
    final AbstractSearchActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    SearchFocusListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Any non-empty text, even a single space, counts as input.
            boolean weHaveInputText = activity.searchEdit.getText().toString().length() > 0;
            if (weHaveInputText) {
                activity.cancelButton.setText(StringResources.getString(R.string.sousuo));
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.cancelButton.setText(StringResources.getString(R.string.quxiao));
            }
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the delete button's space in the layout, while GONE removes the
            // cancel button's space.
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
        }
    }
}

/*
 * Updates the search screen's cancel and delete buttons when the keyword field gains or loses
 * focus, picking the cancel button's label by whether any keyword has been typed.
 */
package com.talnodex.activity;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class IMSearchFocusListener implements View.OnFocusChangeListener {
    final IMSearchActivity activity;

    IMSearchFocusListener(IMSearchActivity context) {
        activity = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Despite its name, empty is true when the field holds at least one character.
            boolean empty = activity.keywordEditText.getText().toString().length() > 0;
            if (empty) {
                activity.cancelButton.setText(StringResources.getString(R.string.sousuo));
                activity.deleteButton.setVisibility(View.VISIBLE);
            } else {
                activity.cancelButton.setText(StringResources.getString(R.string.quxiao));
            }
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            // On losing focus, the delete button keeps its layout space (INVISIBLE) while the
            // cancel button gives its space up (GONE).
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
        }
    }
}

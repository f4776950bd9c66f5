/*
 * Hides the label dialog's error hint as soon as the text is edited, so the hint from a rejected
 * empty confirm stays up only until the next keystroke.
 */
package com.talnodex.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class ContactLabelTextWatcher implements TextWatcher {
    final ContactLabelActivity activity;
    final TextView hintView;

    ContactLabelTextWatcher(ContactLabelActivity activity, TextView hint) {
        this.activity = activity;
        this.hintView = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE keeps the hint's space, so the dialog does not change size as the hint comes
        // and goes.
        hintView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * Forwards every text change in the search field to SendReceiverActivity.onSearchChanged as a
 * String; the before and after hooks are left empty.
 */
package com.talnodex.im.view;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SendReceiverActivity activity;

    SearchTextWatcher(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the field's whole current text, so the activity gets the full keyword on each
        // insertion or deletion.
        activity.onSearchChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Filters the friend list again on every text change by passing the whole current query to the
 * activity's filterFriends; only onTextChanged acts, and the other two callbacks do nothing.
 */
package com.talnodex.im.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final IMFriendSelectActivity activity;

    SearchTextWatcher(IMFriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        activity.filterFriends(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

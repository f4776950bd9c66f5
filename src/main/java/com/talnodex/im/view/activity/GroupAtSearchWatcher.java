/*
 * Re-filters the @-mention contacts on every edit of the search box by passing the full current
 * text to filterContacts; the other two hooks do nothing.
 */
package com.talnodex.im.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupAtSearchWatcher implements TextWatcher {
    final GroupAtSelectActivity activity;

    GroupAtSearchWatcher(GroupAtSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The whole text is used, so clearing the box restores the filter to the empty query.
        this.activity.filterContacts(charSequence.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

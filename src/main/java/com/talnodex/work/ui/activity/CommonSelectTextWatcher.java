/*
 * Refilters CommonSelectActivity's list on every edit of a search field by passing the field's
 * full current text to filterProjects; the before and after hooks do nothing.
 */
package com.talnodex.work.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CommonSelectTextWatcher implements TextWatcher {
    CommonSelectTextWatcher(CommonSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Sends the whole text rather than the changed span, so the filter always sees the
        // complete query.
        activity.filterProjects(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }

    final CommonSelectActivity activity;
}

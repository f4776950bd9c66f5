package com.talnodex.work.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refilters SelectedProjectActivity's project list on every edit of a search field by passing the
 * full current text to filterProjects; the before and after hooks do nothing.
 */
class SelectedProjectSearchWatcher implements TextWatcher {
    SelectedProjectSearchWatcher(SelectedProjectActivity activity) {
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

    final SelectedProjectActivity activity;
}

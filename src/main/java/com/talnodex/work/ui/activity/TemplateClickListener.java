package com.talnodex.work.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Search box watcher of the project list: every change runs a new search with the full text.
 */
class TemplateClickListener implements TextWatcher {
    final MyProjectActivity activity;

    TemplateClickListener(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.loadProjects(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

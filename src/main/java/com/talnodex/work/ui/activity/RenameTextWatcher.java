package com.talnodex.work.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher on the rename screen's name field. The tree keeps no trace of what the original listener
 * did with the typed text; the screen itself checks the name (empty, unchanged) when the user
 * confirms, so this watcher leaves the text as typed.
 */
class RenameTextWatcher implements TextWatcher {
    final RenameActivity activity;

    RenameTextWatcher(RenameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

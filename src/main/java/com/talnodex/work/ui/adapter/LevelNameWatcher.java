package com.talnodex.work.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes the edited level name back into the level at its row position, so saving sends what the
 * user typed.
 */
class LevelNameWatcher implements TextWatcher {
    final LevelListAdapter adapter;
    final int position;

    LevelNameWatcher(LevelListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.items.get(position).setName(s.toString());
    }
}

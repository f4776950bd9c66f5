package com.talnodex.work.ui.adapter;

import android.widget.ImageView;

import com.talnodex.im.view.widget.PasteEditText;

/**
 * Holds the views of a single level row along with its adapter.
 */
class LevelViewHolder {
    final LevelListAdapter adapter;
    ImageView icon;
    PasteEditText nameEdit;
    ImageView moveIcon;
    /** The watcher of the row's current position, removed when the row is bound to another. */
    LevelNameWatcher nameWatcher;

    LevelViewHolder(LevelListAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Long-click handler that always returns true, so the long click is consumed and nothing else
 * reacts to it.
 */
package com.talnodex.adapter;

import android.view.View;

class ReturnTrueLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;

    ReturnTrueLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

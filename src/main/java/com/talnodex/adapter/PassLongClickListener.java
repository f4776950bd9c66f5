/*
 * Long-click handler that returns false, so the long click is not consumed and other handling may
 * still run.
 */
package com.talnodex.adapter;

import android.view.View;

class PassLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    PassLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}

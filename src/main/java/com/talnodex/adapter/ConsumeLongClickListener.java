/*
 * Long-click handler that reports every long click as consumed by returning true, so no further
 * long-click handling follows.
 */
package com.talnodex.adapter;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    ConsumeLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

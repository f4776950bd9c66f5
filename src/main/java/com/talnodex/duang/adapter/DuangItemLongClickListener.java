/*
 * Sends a long press on a row's top area to the listener as onDuangOpen. It always returns true,
 * even with no listener, which consumes the press so no ordinary click follows.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.talnodex.db.entity.Duang;

class DuangItemLongClickListener implements View.OnLongClickListener{
    final DuangListAdapter adapter;
    final Duang duang;

    DuangItemLongClickListener(DuangListAdapter adapter, Duang duang) {
        this.adapter = adapter;
        this.duang = duang;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDuangOpen(duang);
        }
        return true;
    }
}

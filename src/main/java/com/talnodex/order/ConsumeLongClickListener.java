/*
 * Swallows long presses on the purchase WebView: returning true marks the event handled, so the
 * view's own long-press handling never runs.
 */
package com.talnodex.order;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
    final PurchaseActivity activity;

    ConsumeLongClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

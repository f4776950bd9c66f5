/*
 * Relays a loading-widget cancel callback to the index sift activity by calling its
 * onLoadingCanceled handler.
 */
package com.talnodex.treesift.ui;

import com.talnodex.exreport.widget.CancelCallback;

class BaseIndexSiftCancelListener implements CancelCallback {
    final BaseIndexSiftActivity activity;

    BaseIndexSiftCancelListener(BaseIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.onLoadingCanceled();
    }
}

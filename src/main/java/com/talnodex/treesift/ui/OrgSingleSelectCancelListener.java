/*
 * Cancel callback that asks the single-select fragment to cancel its tasks whenever onCancel is
 * invoked.
 */
package com.talnodex.treesift.ui;

import com.talnodex.exreport.widget.CancelCallback;

class OrgSingleSelectCancelListener implements CancelCallback {
    final OrgSingleSelectTreeSiftFragment fragment;

    OrgSingleSelectCancelListener(OrgSingleSelectTreeSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.cancelTasks();
    }
}

/*
 * Callback for the cancel button of the save-levels dialog. Its onConfirm is empty, so cancelling
 * saves nothing.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CancelSaveCallback implements DialogCallback
{
    final SaveLevelClickListener parent;

    CancelSaveCallback(SaveLevelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }
}

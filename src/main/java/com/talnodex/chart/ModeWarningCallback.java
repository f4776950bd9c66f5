/*
 * Callback for the warning dialog that QueryClickListener shows when neither franchise nor
 * unfranchise is checked; confirming does nothing.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class ModeWarningCallback implements DialogCallback {
    final QueryClickListener owner;

    ModeWarningCallback(QueryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {

    }
}

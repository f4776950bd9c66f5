/*
 * Callback for the dialog asking for a cooperation status when dealers are checked without one;
 * confirming does nothing.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class StatusWarningCallback implements DialogCallback {
    final QueryClickListener owner;

    StatusWarningCallback(QueryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {

    }
}

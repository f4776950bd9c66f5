/*
 * Confirm callback for the single-button report dialog: it resolves the handler with no data, then
 * enables alerts again.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.exreport.widget.DialogCallback;

import org.json.JSONObject;

class ExReportDialogCallback implements DialogCallback {

    final ExReportDialogHandler handler;

    ExReportDialogCallback(ExReportDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        // The cast selects the JSONObject overload of resolve for the null argument.
        handler.resolve((JSONObject)null);
        AlertConfigHolder.getInstance().setAlertEnabled(true);
    }

}

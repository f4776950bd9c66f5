/*
 * Shows a one-button alert and disables alerts while it is open. On confirm,
 * ExReportDialogCallback resolves the request and enables alerts again.
 */
package com.talnodex.plugin.jsbridge;

import android.text.TextUtils;

import com.talnodex.exreport.widget.AlertConfigHolder;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.plugin.jsbridge.entity.ExReportDialogArgs;

import org.json.JSONObject;

class ExReportDialogHandler extends JsResultHandler<ExReportDialogArgs> {

    final ExReportDialogHandlerFactory factory;

    ExReportDialogHandler(ExReportDialogHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(ExReportDialogArgs argument) {
        // A null argument, an empty message or empty button text rejects with ERROR_BAD_ARGUMENT;
        // an empty title is allowed.
        if (argument == null || TextUtils.isEmpty(argument.getMessage()) || TextUtils.isEmpty(argument.getButtonText())) {
            reject("ERROR_BAD_ARGUMENT");
        } else {
            AlertConfigHolder.getInstance().setAlertEnabled(false);
            DialogManager.getInstance(factory.plugin.activity).showAlert(argument.getTitle(), argument.getMessage(), argument.getButtonText(), new ExReportDialogCallback(this));
        }
        // The result arrives later through the callback, so null is returned here in both
        // branches.
        return null;
    }

}

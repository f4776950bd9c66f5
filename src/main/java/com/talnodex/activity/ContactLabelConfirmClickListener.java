/*
 * Confirm button of the custom label dialog: accepts the typed label, or keeps the dialog open
 * with an error hint.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class ContactLabelConfirmClickListener implements View.OnClickListener {
    final ContactLabelActivity activity;
    final EditText input;
    final TextView hintView;
    final Dialog dialog;

    ContactLabelConfirmClickListener(ContactLabelActivity activity, EditText input, TextView hintView, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.hintView = hintView;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Editable text = input.getText();
        // Trimmed first, so a label made only of spaces counts as empty and shows the hint instead
        // of closing the dialog.
        String customText = text.toString().trim();
        if (customText.isEmpty()) {
            hintView.setText(StringResources.getString(R.string.biaoqianbunengweikonge));
            hintView.setVisibility(View.VISIBLE);
        } else {
            // The dialog is dismissed before returnResult receives the trimmed text; for example "
            // VIP " is returned as "VIP".
            dialog.dismiss();
            activity.returnResult(customText);
        }
    }
}

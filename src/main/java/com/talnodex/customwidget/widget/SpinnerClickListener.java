/*
 * Opens the drop-down list of a SpinnerEx when the spinner is tapped. The SpinnerPopup is created
 * on the first tap and stored in the spinner's popup field, so later taps reuse it.
 */
package com.talnodex.customwidget.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SpinnerClickListener implements View.OnClickListener {

    final SpinnerEx spinner;

    SpinnerClickListener(SpinnerEx spinner) {
        this.spinner = spinner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (spinner.popup == null) {
            spinner.popup = new SpinnerPopup(spinner, spinner.context);
        }
        // A tap while the popup is already showing does nothing.
        if (spinner.popup.isShowing() == false) {
            SpinnerPopup popup = spinner.popup;
            if (!(popup instanceof PopupWindow)) {
                popup.showAsDropDown(spinner);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) popup, spinner);
            }
        }
    }
}

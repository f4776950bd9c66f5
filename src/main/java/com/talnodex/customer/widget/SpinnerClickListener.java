/*
 * Opens the spinner's dropdown on click. Each click is first reported to VdsAgent. The
 * SpinnerPopup is created on the first click and stored on the spinner, so later clicks reuse the
 * same popup and its adapter. The popup is shown under the spinner only when it is not already
 * visible.
 */
package com.talnodex.customer.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 展开下拉列表
 */
class SpinnerClickListener implements View.OnClickListener {

    final SpinnerEx spinner;

    SpinnerClickListener(SpinnerEx aOwner) {
        spinner = aOwner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(spinner.popup == null) {
            spinner.popup = new SpinnerPopup(spinner, this.spinner.context);
        }

        if(!spinner.popup.isShowing()) {
            SpinnerPopup popup = spinner.popup;
            // show through the GrowingIO agent so the popup gets tracked
            if (!(popup instanceof PopupWindow)) {
                popup.showAsDropDown(spinner);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) popup, spinner);
            }
        }
    }
}

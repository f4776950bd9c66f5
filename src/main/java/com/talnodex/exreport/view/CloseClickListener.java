/*
 * Closes the organization popup when its back button is tapped, after reporting the click to
 * VdsAgent. No selection is passed to the listener.
 */
package com.talnodex.exreport.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final OrganizationPopupWindow popup;

    CloseClickListener(final OrganizationPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.dismiss();
    }
}

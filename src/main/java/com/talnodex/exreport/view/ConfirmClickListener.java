/*
 * Handles the popup's confirm button. For the group at the shared selected index, it gives the
 * listener that group's staff list and then the group itself, then dismisses the popup.
 */
package com.talnodex.exreport.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.exreport.dao.Organization;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {
    final OrganizationPopupWindow popup;

    ConfirmClickListener(final OrganizationPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Without a listener the popup still closes, but nothing is reported.
        if (popup.selectListener != null) {
            popup.selectListener.onGroupSelected(popup.staffsByGroup
                    .get(OrganizationPopupWindow.selectedGroupIndex));
            popup.selectListener.onOrganizationSelected(popup.groups
                    .get(OrganizationPopupWindow.selectedGroupIndex));
        }
        popup.dismiss();
    }
}

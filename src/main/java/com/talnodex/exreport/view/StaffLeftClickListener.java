/*
 * Reports the left-hand staff entry of a grid row to the popup's listener when one is set, then
 * dismisses the popup either way. The entry is index position*2 in the selected group's list, so
 * row 3 reports entry 6.
 */
package com.talnodex.exreport.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class StaffLeftClickListener implements View.OnClickListener {
    final StaffAdapter adapter;
    final int position;

    StaffLeftClickListener(final StaffAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (adapter.popup.selectListener != null) {
            adapter.popup.selectListener
                    .onOrganizationSelected(adapter.popup.staffsByGroup
                            .get(OrganizationPopupWindow.selectedGroupIndex)
                            .get(position * 2));
        }
        adapter.popup.dismiss();
    }
}

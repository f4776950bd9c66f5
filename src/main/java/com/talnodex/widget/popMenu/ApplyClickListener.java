/*
 * Handles the apply button of an organisation filter view by collecting the checked items from the
 * host's vertical adapter, calling clearSelection on the host, then reporting the host's position
 * list and the collected items to its select listener when one is set.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

class ApplyClickListener implements View.OnClickListener {
    final OrgSiftView host;

    ApplyClickListener(OrgSiftView host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ArrayList<PopMenuItem> data = host.verticalAdapter.getData();
        // The checked items are copied out before clearSelection is called on the same list, so
        // this snapshot reflects the state at the moment of the click.
        ArrayList<PopMenuItem> selectedTempData = new ArrayList<PopMenuItem>();
        for (PopMenuItem item : data) {
            if (item.isHasChecked()) {
                selectedTempData.add(item);
            }
        }
        host.clearSelection(data);
        if (host.selectListener != null) {
            host.selectListener.onSelectionChanged(host.selectedPositions, host.mode);
            host.selectListener.onItemSelectionChanged(selectedTempData, host.title, host.mode);
        }
    }
}

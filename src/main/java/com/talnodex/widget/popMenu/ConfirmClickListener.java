/*
 * Confirm-button handler for OrgRegionPopMenu. It reads the items currently held by orgAdapter and
 * sorts the checked ones by code: items with children count as regions, leaves count as orgs. It
 * then has the owner save the check states. Last, it passes the owner's selected positions and the
 * two code lists to the owner's listener, if one is set.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener
{
    final OrgRegionPopMenu owner;

    ConfirmClickListener(OrgRegionPopMenu owner)
    {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        List<PopMenuItem> list = owner.orgAdapter.getItems();
        List<String> regionItems = new ArrayList<String>();
        List<String> orgItems = new ArrayList<String>();
        for (PopMenuItem item : list) {
            if (item.isHasChecked()) {
                if (item.isHasChild()) {
                    // item has child, it is region item
                    regionItems.add(item.getCode());
                } else {
                    // item has no child, it's an org item
                    orgItems.add(item.getCode());
                }
            }
        }
        // The checks are saved before the listener test, so the owner's state is updated even when
        // no listener is set.
        owner.saveChecked(list);

        // The list always holds two entries in fixed order: index 0 is the region codes and index
        // 1 is the org codes. Either entry can be empty.
        ArrayList<List<String>> finalTypeItems = new ArrayList<List<String>>();
        finalTypeItems.add(regionItems);
        finalTypeItems.add(orgItems);
        if (owner.listener != null) {
            owner.listener.onSelectionChanged(owner.selectedPositions, owner.mode);
            owner.listener.onItemSelectionChanged(finalTypeItems, owner.category, owner.mode);
        }
    }
}

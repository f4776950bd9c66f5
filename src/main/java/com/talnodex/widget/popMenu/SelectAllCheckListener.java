/*
 * Select-all checkbox handler for OrgRegionPopMenu. When owner.allChecked is true, exactly one
 * change event is absorbed: the flag is cleared and no items change. Otherwise every item in the
 * current level takes the checkbox state and the list is redrawn. For example, if the flag is true
 * and the box is checked, the items stay as they are, and the next change applies to all of them.
 */
package com.talnodex.widget.popMenu;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final OrgRegionPopMenu owner;

    SelectAllCheckListener(OrgRegionPopMenu owner)
    {
        this.owner = owner;
    }


    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (owner.allChecked) {
            owner.allChecked = false;
        } else {
            List<PopMenuItem> list = owner.orgAdapter.getItems();
            for (PopMenuItem item : list) {
                item.setHasChecked(isChecked);
            }
            owner.orgAdapter.notifyDataSetChanged();
        }
    }
}

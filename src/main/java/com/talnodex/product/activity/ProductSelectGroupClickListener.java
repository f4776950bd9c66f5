/*
 * Handles a tap on a group header in the product selection list. The arrow icon is flipped to
 * match the state the group is about to enter. A group with no children counts as a final choice:
 * it shows the select icon and finishes with child position -1.
 */
package com.talnodex.product.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ProductSelectGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ProductSelectActivity activity;

    ProductSelectGroupClickListener(ProductSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public boolean onGroupClick(ExpandableListView parent, View view, final int groupPosition, long id) {
        VdsAgent.onGroupClick(this, parent, view, groupPosition, id);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // The listener runs before the list toggles the group, so an expanded group is about to
        // collapse and gets the down arrow.
        if (activity.expandList.isGroupExpanded(groupPosition)) {
            imageView.setImageResource(R.drawable.temp_down);
        } else {
            imageView.setImageResource(R.drawable.temp_up);
        }

        if(activity.productAdapter.getChildrenCount(groupPosition) == 0){
            imageView.setImageResource(R.drawable.public_select_icon);
            activity.finishWithSelection(groupPosition, -1);
        }

        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}

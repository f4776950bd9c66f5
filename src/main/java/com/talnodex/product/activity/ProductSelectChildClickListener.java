/*
 * Handles a tap on a child row in the product selection list. It shows the row's check icon and
 * then tells the activity to finish with that group and child position.
 */
package com.talnodex.product.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ProductSelectChildClickListener implements ExpandableListView.OnChildClickListener {
    final ProductSelectActivity activity;

    ProductSelectChildClickListener(ProductSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        VdsAgent.onChildClick(this, expandableListView, view, groupPosition, childPosition, l);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_icon.setVisibility(View.VISIBLE);
        activity.finishWithSelection(groupPosition, childPosition);
        // Returning false leaves the click unconsumed, so the list's own default handling still
        // runs.
        return false;
    }
}

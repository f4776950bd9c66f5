/*
 * Switches the right pane to the tapped group by refilling the fragment's rightItems with that
 * group's items and redrawing the filter list; the list object is kept because FilterAdapter holds
 * it.
 */
package com.talnodex.product.productfilter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.FilterGroup;

class TypeItemClickListener implements View.OnClickListener {
    final ProductFilterFragment fragment;

    TypeItemClickListener(ProductFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Group comes from the tag set in TypeAdapter's bind.
        FilterGroup group = (FilterGroup) v.getTag();

        // The items are the group's own objects, so going back to a group shows its earlier check
        // states.
        fragment.rightItems.clear();
        fragment.rightItems.addAll(group.getFilterItems());
        fragment.filterAdapter.notifyDataSetChanged();
    }
}

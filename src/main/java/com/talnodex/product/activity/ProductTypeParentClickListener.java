/*
 * Breadcrumb tap handler for the type picker. Tapping any crumb except the last pops crumbs off
 * the end until the tapped one is last, then lists its children.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class ProductTypeParentClickListener implements RecyclerItemListener<PopMenuItem> {
    final ProductTypeSelectActivity activity;

    ProductTypeParentClickListener(ProductTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem data) {
        if (position != (activity.parentItems.size() - 1)) {
            // Walks back from the end and never removes index 0; for example, crumbs [root, A, B,
            // C] with a tap on A remove C and B, then stop at A.
            for (int i = activity.parentItems.size() - 1; i > 0; i--) {
                if (data.equals(activity.parentItems.get(i))) {
                    break;
                }
                activity.parentAdapter.removeItem(i);
            }
            activity.currentParentItem = data;
            activity.childAdapter.setData(data.getChildMenuItems());
        }
    }
}

/*
 * Row tap handler for the child list of the type picker. A row with a non-empty child list is
 * drilled into: it becomes the current parent, its children fill the list, it is appended to the
 * breadcrumb, and the breadcrumb scrolls to the end. A leaf row flips its check state instead.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class ProductTypeItemClickListener implements RecyclerItemListener<PopMenuItem> {
    final ProductTypeSelectActivity activity;

    ProductTypeItemClickListener(ProductTypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem data) {
        /**换到下一层*/
        if (data.isHasChild() && data.getChildMenuItems() != null && data.getChildMenuItems().size() > 0) {
            activity.currentParentItem = data;
            activity.childAdapter.setData(data.getChildMenuItems());
            activity.parentAdapter.addItem(data);
            // Posted rather than run at once, so the scroll happens on a later pass after the
            // adapter holds the new crumb.
            activity.parentRecyclerView.post(new ProductTypeScrollRunnable(this));
        } else {
            // 无下属，点击条目时切换勾选
            boolean isChecked = !data.isHasChecked();
            activity.onMenuItemChecked(data, isChecked, false);
        }
    }
}

/*
 * Recycler item listener that forwards each click, with its item and position, to the fragment's
 * onItemClicked; the clicked view is not passed on.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class OrgSingleSelectItemSelectListener implements RecyclerItemListener<PopMenuItem> {
    final OrgSingleSelectTreeSiftFragment fragment;

    OrgSingleSelectItemSelectListener(OrgSingleSelectTreeSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, PopMenuItem data) {
        fragment.onItemClicked(data, position);
    }

}

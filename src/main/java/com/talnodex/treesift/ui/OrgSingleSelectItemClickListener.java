/*
 * Recycler item listener that forwards each click, with its item and position, to the fragment's
 * onLevelItemClick; the clicked view is not passed on.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class OrgSingleSelectItemClickListener implements RecyclerItemListener<PopMenuItem> {
    final OrgSingleSelectTreeSiftFragment fragment;

    OrgSingleSelectItemClickListener(OrgSingleSelectTreeSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, PopMenuItem data) {
        fragment.onLevelItemClick(data, position);
    }
}

/*
 * Forwards both PopMenuSelectListener callbacks unchanged to fragment.selectListener. It reads
 * that field on every call, so a listener set or replaced after the bridge is built still receives
 * events. While the field is null, events are dropped.
 */
package com.talnodex.widget.popMenu;

import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;

class PopMenuFragmentBridge implements PopMenuSelectListener {
    final PopMenuFragment fragment;

    PopMenuFragmentBridge(PopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelectionChanged(ArrayList items, String category, int mode) {
        if (fragment.selectListener != null) {
            fragment.selectListener.onItemSelectionChanged(items, category, mode);
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> positionMap, int mode) {
        if (fragment.selectListener != null) {
            fragment.selectListener.onSelectionChanged(positionMap, mode);
        }
    }
}

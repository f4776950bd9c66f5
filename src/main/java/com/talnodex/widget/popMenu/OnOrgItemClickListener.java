/*
 * Notified when an organisation row is tapped, with its view, adapter position and item.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface OnOrgItemClickListener {

    void onOrgItemClick(View bindView, int position, PopMenuItem clickItem);
}

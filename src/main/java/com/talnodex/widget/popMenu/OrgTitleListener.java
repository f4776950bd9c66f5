/*
 * Callback for a click on any breadcrumb title except the last.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface OrgTitleListener {
    public void onOrgTitleSelected(View view, int position, PopMenuItem item);
}

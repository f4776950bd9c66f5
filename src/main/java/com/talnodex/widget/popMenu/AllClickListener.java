/*
 * Reports the "all" choice of a DuangSiftPopMenu. On click it wraps DuangSift.ALL in a one-element
 * list and sends the listener two calls: first the menu's selectedPositions as it stands, then
 * that list with the menu's category and mode.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.duang.entity.DuangSift;

import java.util.ArrayList;

class AllClickListener implements View.OnClickListener {
    final DuangSiftPopMenu menu;

    AllClickListener(DuangSiftPopMenu menu) {
        this.menu = menu;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ArrayList<String> selectValue = new ArrayList<>();
        selectValue.add(DuangSift.ALL);

        // With no listener set, the click stops here, after VdsAgent has already been given it.
        if (menu.listener != null) {
            menu.listener.onSelectionChanged(menu.selectedPositions, menu.mode);
            menu.listener.onItemSelectionChanged(selectValue, menu.category, menu.mode);
        }
    }
}

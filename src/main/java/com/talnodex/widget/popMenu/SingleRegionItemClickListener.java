/*
 * Handles a row click in a SingleRegionPopMenu. It looks up the clicked PopMenuItem in menu.items
 * by position and stores its name and code on the menu. It writes the position into slot 0 of
 * selectedPositions and the name and code into slots 0 and 1 of selectedValues. It then tells the
 * listener positions first and values second.
 */
package com.talnodex.widget.popMenu;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class SingleRegionItemClickListener implements AdapterView.OnItemClickListener {

    final SingleRegionPopMenu menu;

    SingleRegionItemClickListener(SingleRegionPopMenu menu) {
        this.menu = menu;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PopMenuItem item = menu.items.get(position);
        menu.selectedName = item.getName();
        menu.selectedCode = item.getCode();
        // set() needs existing slots, which SingleRegionPopMenu.init provides. For example,
        // clicking row 4 leaves selectedPositions as [4] and selectedValues as [name, code] of
        // items.get(4).
        menu.selectedPositions.set(0, position);
        menu.selectedValues.set(0, menu.selectedName);
        menu.selectedValues.set(1, menu.selectedCode);

        // Both lists are updated in place, so the listener receives the same list objects on every
        // click.
        if (menu.listener != null) {
            menu.listener.onSelectionChanged(menu.selectedPositions, menu.mode);
            menu.listener.onItemSelectionChanged(menu.selectedValues, menu.category, menu.mode);
        }
    }
}

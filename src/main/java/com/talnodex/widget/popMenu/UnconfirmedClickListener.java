/*
 * Reports the "unconfirmed" choice of a DuangSiftPopMenu. A click creates a list containing only
 * DuangSift.UNCONFIRMED. It hands the listener the menu's selectedPositions as they are, then that
 * list along with the menu's category and mode.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.duang.entity.DuangSift;

import java.util.ArrayList;

class UnconfirmedClickListener implements View.OnClickListener {
    final DuangSiftPopMenu menu;

    UnconfirmedClickListener(DuangSiftPopMenu menu) {
        this.menu = menu;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ArrayList<String> selectValue = new ArrayList<>();
        selectValue.add(DuangSift.UNCONFIRMED);

        // The listener is read at click time. If it is null, the choice goes nowhere.
        if (menu.listener != null) {
            menu.listener.onSelectionChanged(menu.selectedPositions, menu.mode);
            menu.listener.onItemSelectionChanged(selectValue, menu.category, menu.mode);
        }
    }
}

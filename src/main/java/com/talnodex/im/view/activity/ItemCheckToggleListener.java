/*
 * Lets a tap anywhere on a friend row flip that row's checkbox. The checkbox's own change listener
 * then records the state, so both paths share one update route.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ItemCheckToggleListener implements View.OnClickListener {
    final FriendSelectAdapter adapter;

    ItemCheckToggleListener(FriendSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // 点击整行时切换勾选状态
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_of_group_pick);
        checkBox.setChecked(!checkBox.isChecked());
    }
}

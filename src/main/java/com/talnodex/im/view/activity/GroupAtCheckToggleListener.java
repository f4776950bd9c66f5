/*
 * Makes a tap anywhere on a picker row flip that row's checkbox, so the checkbox's own change
 * listener handles the rest.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class GroupAtCheckToggleListener implements View.OnClickListener {

    final GroupAtSelectAdapter adapter;

    GroupAtCheckToggleListener(GroupAtSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The checkbox is looked up inside the clicked view, so v must be the row that contains
        // it.
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox_of_group_pick);
        checkBox.setChecked(!checkBox.isChecked());
    }
}

/*
 * Row click handler for SelectProjectAdapter that toggles the row's checkbox.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class SelectProjectClickListener implements View.OnClickListener {
    final SelectProjectAdapter adapter;
    final int position;

    SelectProjectClickListener(SelectProjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View convertView) {
        VdsAgent.onClick(this, convertView);
        Logger.debug("SelectProjectAdapter", "zhubo---> convertView's onClick");
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_of_project);
        // Updates the map with the state before the toggle. The setChecked below then fires
        // SelectProjectCheckListener, which finds the map already matching and only reports the
        // count.
        adapter.updateSelection(adapter.projects.get(position), checkBox.isChecked());
        checkBox.setChecked(!checkBox.isChecked());
    }
}

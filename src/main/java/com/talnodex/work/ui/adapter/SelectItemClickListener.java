/*
 * Row click handler for CommonSelectAdapter: it updates the selection from the checkbox's state,
 * then flips the box.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class SelectItemClickListener implements View.OnClickListener {

    final CommonSelectAdapter adapter;
    final int position;

    SelectItemClickListener(CommonSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Logger.verbose("CommonSelectAdapter", "jdoe---> convertView's onClick");
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox_of_project);
        // The state is read before the flip because updateSelection expects the prior state; the
        // flip then fires SelectCheckListener, whose repeat call finds the map already updated.
        adapter.updateSelection(adapter.items.get(position), checkBox.isChecked());
        checkBox.setChecked(!checkBox.isChecked());
    }

}

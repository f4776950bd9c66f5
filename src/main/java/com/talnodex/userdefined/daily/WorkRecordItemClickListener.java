/*
 * Opens the work record behind a tapped list row, looking it up by position in the fragment's
 * workRecords and passing it to openWorkItem.
 */
package com.talnodex.userdefined.daily;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.userdefined.daily.model.WorkDataItem;

class WorkRecordItemClickListener implements AdapterView.OnItemClickListener
{
    final WorkRecordItemFragment workRecordFragment;

    WorkRecordItemClickListener(WorkRecordItemFragment workRecordFragment)
    {
        this.workRecordFragment = workRecordFragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position maps straight to an index in workRecords, so the list is taken to have no
        // header rows before the first record.
        WorkDataItem workRecord = workRecordFragment.workRecords.get(position);
        workRecordFragment.openWorkItem(workRecord);
    }
}

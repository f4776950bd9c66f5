/*
 * Applies a choice made in the radio dialog built by ReportSubscribeActivity.showRadioDialog. It
 * checks the tapped row, saves that entry's dictionary code under the dialog's type code in
 * FirstPageManager, redraws both report grids and closes the dialog.
 */
package com.talnodex.exreport.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.exreport.widget.RadioListAdapter;
import com.talnodex.report.firstpage.FirstPageManager;

import java.util.List;

class DictDialogItemClickListener implements AdapterView.OnItemClickListener {
    final ReportSubscribeActivity activity;
    final RadioListAdapter adapter;
    final List items;
    final String typeCode;
    final Dialog dialog;

    DictDialogItemClickListener(final ReportSubscribeActivity activity, RadioListAdapter adapter, List items, String typeCode, Dialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.items = items;
        this.typeCode = typeCode;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        adapter.setSelectedIndex(position);
        // The position indexes items directly because the dialog's row texts were built from items
        // in the same order. The raw list is expected to hold DictInfo.
        DictInfo item = (DictInfo) items.get(position);
        FirstPageManager.getInstance(activity.context).addItemWithDictText(typeCode, item.getCode());
        activity.refreshAdapters();
        dialog.dismiss();
    }
}

/*
 * Handles a row tap in the in-window select dialog from DialogManager. It passes the tap to the
 * GrowingIO agent, marks the row as selected in the adapter, and reports the position to the
 * callback. It then closes the dialog shortly afterwards.
 */
package com.talnodex.exreport.widget;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SingleSelectItemClickListener implements AdapterView.OnItemClickListener {
    final DialogManager dialogHelper;
    final BaseSingleSelectAdapter adapter;
    final SelectionListener callback;
    final Dialog dialog;

    SingleSelectItemClickListener(DialogManager dialogHelper, BaseSingleSelectAdapter adapter, SelectionListener callback, Dialog dialog) {
        this.dialogHelper = dialogHelper;
        this.adapter = adapter;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        this.adapter.setSelectedIndex(position);
        // The callback has no null check, so showSingleSelectDialog needs a non-null callback.
        this.callback.onSelected(position);
        // The dismiss is posted 200 ms later on a new Handler tied to the calling thread's looper,
        // so the callback and the adapter refresh both run while the dialog is still open.
        new Handler().postDelayed(new DialogDismissRunnable(this), 200L);
    }
}

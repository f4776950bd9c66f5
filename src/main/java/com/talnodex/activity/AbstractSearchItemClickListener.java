/*
 * Closes the soft keyboard whenever a search result row is tapped, after reporting the tap to the
 * GrowingIO agent; it does not act on the chosen item itself.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AbstractSearchItemClickListener implements AdapterView.OnItemClickListener {
    final AbstractSearchActivity activity;

    AbstractSearchItemClickListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        activity.hideKeyboard();
    }
}

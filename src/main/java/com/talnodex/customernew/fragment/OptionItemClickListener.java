/*
 * Forwards a row click to the adapter's option listener, with the position captured at bind time
 * and the item now at that index.
 */
package com.talnodex.customernew.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OptionItemClickListener implements View.OnClickListener {

    final FilterOptionAdapter adapter;

    final int position;

    OptionItemClickListener(FilterOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // If no listener is set, the click is ignored.
        if (adapter.optionListener != null) {
            adapter.optionListener.onOptionClick(view, position, adapter.items.get(position));
        }
    }
}

package com.talnodex.im.view.impl;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the tapped contact's detail; taps on the header rows are ignored.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final ContactFragment fragment;

    ContactItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        int index = position - fragment.listView.getHeaderViewsCount();
        if (index >= 0 && index < fragment.adapter.getCount()) {
            fragment.openContactDetail(index);
        }
    }
}

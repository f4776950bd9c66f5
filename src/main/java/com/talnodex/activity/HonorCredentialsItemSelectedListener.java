/*
 * Copies the selected position of the credential list into the activity's adapter so the adapter
 * can track it. onNothingSelected does nothing, so the adapter keeps the last index it was given.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HonorCredentialsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HonorCredentialsActivity activity;

    HonorCredentialsItemSelectedListener(HonorCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemSelected(this, parent, view, position, id);
        activity.adapter.setSelectedIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

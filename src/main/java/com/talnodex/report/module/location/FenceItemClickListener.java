/*
 * Handles a tap on a row of the fence dialog: it passes the tap to VdsAgent, shows the first point
 * id of the tapped fence period through the hosting LocationView, then closes the dialog.
 */
package com.talnodex.report.module.location;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.trajectory.OuterFencePeriod;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.module.location.presenter.LocationView;

class FenceItemClickListener implements AdapterView.OnItemClickListener {
    final TimelineEntry entity;
    final FenceDialogClickListener parent;
    final Dialog dialog;

    FenceItemClickListener(FenceDialogClickListener parent, TimelineEntry entity, Dialog dialog) {
        super();
        this.parent = parent;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
        VdsAgent.onItemClick(this, adapterView, view, which, id);
        // The cast throws ClassCastException unless the timeline fragment's activity implements
        // LocationView.
        LocationView activity = (LocationView) this.parent.adapter.fragment.mActivity;
        // which is the row position, valid here because the dialog's list was built from this same
        // period list.
        activity.showMessage(entity.getOuterFencePeriod().get(which).getFirstPointId());
        this.dialog.dismiss();
    }
}

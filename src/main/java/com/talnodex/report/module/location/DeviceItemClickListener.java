/*
 * Handles a tap on a row of the device dialog: it passes the tap to VdsAgent, shows the point id
 * of the tapped device change through the hosting LocationView, then closes the dialog.
 */
package com.talnodex.report.module.location;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.entity.trajectory.ChangeDeviceRecord;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.module.location.presenter.LocationView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final TimelineEntry entity;
    final DeviceDialogClickListener parent;

    DeviceItemClickListener(DeviceDialogClickListener parent, TimelineEntry entity, Dialog dialog) {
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
        // which is the row position; it is a valid index because the dialog's list adapter was
        // built from this same change list.
        activity.showMessage(this.entity.getChangeDevice().get(which).getPointId());
        this.dialog.dismiss();
    }
}

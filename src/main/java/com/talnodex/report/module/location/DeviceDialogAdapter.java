/*
 * Binds each device-change record of a timeline entry to one row of the device dialog's list: the
 * base adapter inflates the given row layout for each record, and convert writes the record's
 * point time and change description into that row's two text views.
 */
package com.talnodex.report.module.location;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.entity.trajectory.ChangeDeviceRecord;
import com.talnodex.waiqin.R;

import java.util.List;

class DeviceDialogAdapter extends BaseListAdapter<ChangeDeviceRecord> {
    final TimeLineAdapter adapter;

    public DeviceDialogAdapter(TimeLineAdapter adapter, Context context, List<ChangeDeviceRecord> data, int layoutId) {
        super(context, data, layoutId);
        this.adapter = adapter;
    }

    @Override
    public void convert(ViewHolder holder, ChangeDeviceRecord entry) {
        holder.setText(R.id.time, entry.getPointTime());
        holder.setText(R.id.info, entry.getChangeDeviceDesc());
    }
}

/*
 * Binds timeline entries into list rows: each entry gets one of eight status icons, its begin
 * time, an end time on the last row only, several descriptions, and optional fence and
 * device-change links. Each link type shares one listener created with the adapter; the entry is
 * stored as the view's tag, so the listener recovers it on click and opens the matching dialog.
 * The listeners read the fragment only when clicked, so creating them before fragment is assigned
 * in the constructor does not matter.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.waiqin.R;

import java.util.List;

class TimeLineAdapter extends BaseListAdapter<TimelineEntry> {
    private View.OnClickListener deviceClickListener;
    private View.OnClickListener fenceClickListener;
    final TimeLineFragment fragment;

    public TimeLineAdapter(TimeLineFragment fragment, Context context, List<TimelineEntry> items, int mLayoutId) {
        super(context, items, mLayoutId);
        this.fenceClickListener = new FenceDialogClickListener(this);
        this.deviceClickListener = new DeviceDialogClickListener(this);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, TimelineEntry entity) {
        // Rows are recycled, so every icon and optional text is hidden first; without this a
        // previous entry's icon would stay visible beside the new one.
        this.resetViews(holder);
        // Pick the status icon from location, movement, fence and device state
        if ("0".equals(entity.getLocationStatus()) || TextUtils.isEmpty(entity.getLocationStatus())) {
            if (this.hasDeviceChanged(entity)) {
                holder.setVisible(R.id.close_devicechanged, true);
            } else {
                holder.setVisible(R.id.close_deviceunchanged, true);
            }
        } else if ("0".equals(entity.getMoveStatus())) {
            // Example: location "1", move "0", fence time "15" and two device changes give
            // open_stop_devicechanged; a device change takes precedence over fence state, since
            // the fenced and unfenced cases share that icon.
            if (this.hasOuterFence(entity)) {
                if (this.hasDeviceChanged(entity)) {
                    holder.setVisible(R.id.open_stop_devicechanged, true);
                } else {
                    holder.setVisible(R.id.open_stop_fence_deviceunchanged, true);
                }
            } else if (this.hasDeviceChanged(entity)) {
                holder.setVisible(R.id.open_stop_devicechanged, true);
            } else {
                holder.setVisible(R.id.open_stop_unfence_deviceunchanged, true);
            }
        } else if (this.hasOuterFence(entity)) {
            if (this.hasDeviceChanged(entity)) {
                holder.setVisible(R.id.open_move_devicechanged, true);
            } else {
                holder.setVisible(R.id.open_move_fence_deviceunchanged, true);
            }
        } else if (this.hasDeviceChanged(entity)) {
            holder.setVisible(R.id.open_move_devicechanged, true);
        } else {
            holder.setVisible(R.id.open_move_unfence_deviceunchanged, true);
        }

        this.setTextOrHide(holder, R.id.beginTime, entity.getBeginTime());
        // Only the last row shows an end time; every other row shows the space view instead.
        if (holder.getPosition() != this.items.size() - 1) {
            holder.setVisible(R.id.endTime, false);
            holder.setVisible(R.id.space, true);
        } else {
            holder.setVisible(R.id.endTime, true);
            holder.setVisible(R.id.space, false);
            this.setTextOrHide(holder, R.id.endTime, entity.getEndTime());
        }

        this.setTextOrHide(holder, R.id.exceptionDesc, entity.getExceptionDesc());
        this.setTextOrHide(holder, R.id.extraDesc, entity.getExtraDesc());
        this.setTextOrHide(holder, R.id.periodDesc, entity.getTitle());
        this.setTextOrHide(holder, R.id.locationDesc, entity.getLocationDesc());
        if (!this.hasOuterFence(entity)) {
            this.setTextOrHide(holder, R.id.outerFenceTime, null);
        } else {
            // The text is two string resources around the fence time; the tag and shared listener
            // let FenceDialogClickListener recover this entry.
            this.setTextOrHide(holder, R.id.outerFenceTime, StringResources.getString(R.string.tiaochuweilan) + entity.getOuterFenceTime() + StringResources.getString(R.string.fenzhongdayu));
            holder.setTag(R.id.outerFenceTime, entity);
            holder.setOnClickListener(R.id.outerFenceTime, this.fenceClickListener);
        }

        if (!this.hasDeviceChanged(entity)) {
            this.setTextOrHide(holder, R.id.changeDevice, null);
        } else {
            // The count shown is the size of the change list, the same list the device dialog
            // later displays.
            this.setTextOrHide(holder, R.id.changeDevice, StringResources.getString(R.string.genghuanshouji) + entity.getChangeDevice().size() + StringResources.getString(R.string.cidayu));
            holder.setTag(R.id.changeDevice, entity);
            holder.setOnClickListener(R.id.changeDevice, this.deviceClickListener);
        }

    }

    private void resetViews(ViewHolder holder) {
        holder.setVisible(R.id.close_deviceunchanged, false);
        holder.setVisible(R.id.close_devicechanged, false);
        holder.setVisible(R.id.open_move_unfence_deviceunchanged, false);
        holder.setVisible(R.id.open_move_fence_deviceunchanged, false);
        holder.setVisible(R.id.open_move_devicechanged, false);
        holder.setVisible(R.id.open_stop_fence_deviceunchanged, false);
        holder.setVisible(R.id.open_stop_unfence_deviceunchanged, false);
        holder.setVisible(R.id.open_stop_devicechanged, false);
        holder.setVisible(R.id.exceptionDesc, false);
        holder.setVisible(R.id.extraDesc, false);
        holder.setVisible(R.id.periodDesc, false);
        holder.setVisible(R.id.locationDesc, false);
        holder.setVisible(R.id.outerFenceTime, false);
        holder.setVisible(R.id.changeDevice, false);
    }

    private void setTextOrHide(ViewHolder holder, int id, String text) {
        // Null and empty text both hide the view, so callers pass null to hide it.
        if (TextUtils.isEmpty(text)) {
            holder.setVisible(id, false);
        } else {
            holder.setVisible(id, true);
            holder.setText(id, text);
        }

    }

    private boolean hasDeviceChanged(TimelineEntry entity) {
        // Null-safe: a null list and an empty list both mean no device change.
        return entity.getChangeDevice() != null && !entity.getChangeDevice().isEmpty();
    }

    private boolean hasOuterFence(TimelineEntry entity) {
        // Any non-empty value other than exactly "0" counts as a fence event, e.g. "00" or " 0"
        // would still count.
        return !TextUtils.isEmpty(entity.getOuterFenceTime()) && !"0".equals(entity.getOuterFenceTime());
    }
}

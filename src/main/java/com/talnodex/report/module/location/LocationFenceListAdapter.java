/*
 * Shows employees as rows with an avatar, a name and a stacked bar of durations. The list-type
 * code, from 100 to 105, decides which durations are drawn and what a tap does. Every bar in the
 * list gets the same scale, the largest relevant duration among the items, which is recomputed on
 * construction and in setItems. Binding a row wires up to three clicks: the container opens a
 * trajectory screen, the more label calls the registered callback, and for type 104 the arrow icon
 * shares the employee.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.view.StackBarSegment;
import com.talnodex.util.DateUtils2;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationFenceListAdapter extends RecyclerView.Adapter<FenceListViewHolder> {

    /**
     * The click listeners read this and act only when it is an Activity.
     */
    Context context;
    /**
     * Held by reference, not copied, so clearItems empties the very list the caller passed in.
     */
    private List<EmployeeLocation> items;
    int fenceType;
    /**
     * Day string passed on to the trajectory detail screen; when it is empty or null, that screen
     * opens without a date.
     */
    String date;
    private int selectedPosition = 0;

    MoreCallback callback;
    private int maxValue;

    public LocationFenceListAdapter(Context ctx, List<EmployeeLocation> items, int type, String date) {
        this.context = ctx;
        this.items = items;
        this.fenceType = type;
        this.date = date;
        computeMaxValue();
    }

    /**
     * Scans the items for the largest value of the duration this type uses: total exception time
     * for 100 and 104, online time for 101 and 102, offline time for 103 and 105, and 0 for any
     * other code. For example, offline times of 120, 900 and 300 under type 105 give 900. A null
     * or empty list keeps the previous maximum instead of resetting it to 0.
     */
    private void computeMaxValue() {
        if(items != null && items.size() > 0) {
            maxValue = 0;
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                EmployeeLocation employee = (EmployeeLocation)iterator.next();
                int value = 0;
                switch(this.fenceType) {
                    case 100:
                    case 104:
                        value = employee.getTotalExceptionTimeValue();
                        break;
                    case 101:
                        value = employee.getOnlineTimeValue();
                        break;
                    case 102:
                        value = employee.getOnlineTimeValue();
                        break;
                    case 103:
                        value = employee.getOfflineTimeValue();
                        break;
                    case 105:
                        value = employee.getOfflineTimeValue();
                }

                this.maxValue = Math.max(this.maxValue, value);
            }
        }

    }

    public void setCallback(MoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public FenceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_locationfence, parent, false);
        return new FenceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FenceListViewHolder holder, int position) {
        EmployeeLocation employee = this.items.get(position);
        AvatarLoader.showUserAvatar(employee.getEmployeeCode(), holder.headIcon, 40);
        holder.nameText.setText(employee.getEmployeeName());
        // Segments are built fresh on each bind. When every duration is zero, an empty list is
        // still passed to setSegments.
        ArrayList segments = new ArrayList();
        int value;
        switch(this.fenceType) {
            case 100:
            case 104:
                int outerFenceTime = employee.getOuterFenceTimeValue();
                // With no offline time, only the out-of-fence segment can appear. Otherwise a
                // positive out-of-fence segment comes first, with a comma after its label,
                // followed by the offline segment, which is added even when the out-of-fence time
                // is 0.
                if(employee.getOfflineTimeValue() <= 0) {
                    if(outerFenceTime > 0) {
                        segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_outfence) +
                                ":" + DateUtils2.formatDuration(employee.getOuterFenceTimeValue()), employee.getOuterFenceTimeValue(),
                                Color.parseColor("#ffc000"), false));
                    }
                } else {
                    if(outerFenceTime > 0) {
                        segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_outfence) +
                                ":" + DateUtils2.formatDuration(employee.getOuterFenceTimeValue()) + ",", employee.getOuterFenceTimeValue(), Color.parseColor("#ffc000"), false));
                    }
                    segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_offline) + ":" +
                            DateUtils2.formatDuration(employee.getOfflineTimeValue()), employee.getOfflineTimeValue(), Color.parseColor("#e15151"), false));
                }

                holder.stackBar.setSegments(segments, this.maxValue);
                break;
            case 101:
                // Types 101 and 102 draw the same single online segment, and only when online time
                // is above 0.
                if((value = employee.getOnlineTimeValue()) > 0) {
                    segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_online) +
                            ":" + DateUtils2.formatDuration(employee.getOnlineTimeValue()), employee.getOnlineTimeValue(), Color.parseColor("#78c750"), false));
                }

                holder.stackBar.setSegments(segments, this.maxValue);
                break;
            case 102:
                value = employee.getOnlineTimeValue();
                if(value > 0) {
                    segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_online) +
                            ":" + DateUtils2.formatDuration(employee.getOnlineTimeValue()), employee.getOnlineTimeValue(), Color.parseColor("#78c750"), false));
                }

                holder.stackBar.setSegments(segments, this.maxValue);
                break;
            case 103:
                // Types 103 and 105 both draw offline time above 0, but with different label text
                // and colour.
                value = employee.getOfflineTimeValue();
                if(value > 0) {
                    segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.no_connection_time) + ":" +
                            DateUtils2.formatDuration(employee.getOfflineTimeValue()), employee.getOfflineTimeValue(), Color.parseColor("#ffc000"), false));
                }

                holder.stackBar.setSegments(segments, this.maxValue);
                break;
            case 105:
                value = employee.getOfflineTimeValue();
                if(value > 0) {
                    segments.add(new StackBarSegment(SOSApplication.getAppContext().getString(R.string.stackbar_label_offline) +
                            ":" + DateUtils2.formatDuration(employee.getOfflineTimeValue()), employee.getOfflineTimeValue(), Color.parseColor("#e15151"), false));
                }

                holder.stackBar.setSegments(segments, this.maxValue);
        }

        // Only type 104 gets the share icon and its click listener; every other type shows the
        // next arrow, with no listener set here.
        if(this.fenceType == 104) {
            holder.arrowIcon.setImageResource(R.drawable.bida_all_focus);
            holder.arrowIcon.setOnClickListener(new ImagePreviewClickListener(this, employee));
        } else {
            holder.arrowIcon.setImageResource(R.drawable.list_next);
        }

        // New listeners are created on every bind, so a recycled holder always acts on the
        // employee it now shows.
        holder.moreText.setOnClickListener(new MoreClickListener(this));
        holder.container.setOnClickListener(new TrajectoryClickListener(this, employee));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The shared scale is recomputed before notifying, so rebound rows use the new maximum.
     */
    public void setItems(List<EmployeeLocation> items) {
        this.items = items;
        this.computeMaxValue();
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}

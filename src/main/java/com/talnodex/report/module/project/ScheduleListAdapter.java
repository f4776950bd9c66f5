/*
 * Renders employee rows as an avatar, a name and a stacked bar in one of two modes. Mode 0 draws
 * visits, tasks, training, meetings and unfinished items and adds a leave or trip badge, while
 * mode 1 draws attendance counts. Every bar is scaled against maxValue, the largest row total for
 * the mode over the whole list, so bars in different rows compare directly. Taps open sharing, the
 * sign-state screen in mode 1, or the see-more callback.
 */
package com.talnodex.report.module.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.view.StackBarSegment;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {
    /**
     * Kept by reference rather than copied, and clear empties it in place.
     */
    private List<ReportEmployee> employees;
    Context context;
    MoreListener callback;
    private boolean showClickable = true;
    /**
     * Largest per-row total for the mode that was in force when it was last computed; every bar
     * receives it as its scale.
     */
    private int maxValue;
    /**
     * Mode 0 selects the schedule segments and 1 the attendance segments; any other value draws an
     * empty bar.
     */
    private int mode = 0;

    public ScheduleListAdapter(Context context, List<ReportEmployee> employees) {
        this.context = context;
        this.employees = employees;
        computeMaxValue();
    }

    /**
     * For mode 0 the total is visits plus the four schedule kinds. For mode 1 it is the sum of
     * the drawn attendance counts. Example: 3+1+0+2+0 gives 5.
     */
    private void computeMaxValue() {
        // An empty or null list leaves maxValue at its previous value, which is 0 before any data
        // arrives.
        if (employees != null && employees.size() > 0) {
            maxValue = 0;

            for (ReportEmployee employee : employees) {
                int count;
                // Each mode sums exactly the values its segments draw.
                if (mode == 0) {
                    count = employee.getVisit() + employee.getWorkTask() + employee.getTraining() + employee.getMeeting() + employee.getNotFinishCount();
                } else if (mode == 1) {
                    count = employee.getNormal() + employee.getVacation() + employee.getAccommodation() + employee.getAbsent() + employee.getLateEarly();
                } else {
                    count = 0;
                }

                // Keeps the largest row total: rows totalling 5, 9 and 2 give 9.
                maxValue = Math.max(maxValue, count);
            }
        }
    }

    /**
     * Recomputes neither maxValue nor the rows, so call this before setEmployees to make the scale
     * match the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowClickable(boolean showClickable) {
        this.showClickable = showClickable;
    }

    public void setCallback(MoreListener callback) {
        this.callback = callback;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_report_list_adapter2, parent, false);
        return new ScheduleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int i) {
        ReportEmployee employee = employees.get(i);

        AvatarLoader.showUserAvatar(employee.getEmployeeCode(), holder.headIcon, 40);
        holder.nameText.setText(employee.getEmployeeName());

        List<StackBarSegment> stackElements = new ArrayList<StackBarSegment>();
        if (mode == 0) {
            // status 1: on leave, status 2: on a business trip
            if (employee.getAttendStatus() == 1 || employee.getAttendStatus() == 2) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setTargetView(holder.headLayout);
                holder.badge.setBadgeMargin(20, 35, 0, 0);
                if (employee.getAttendStatus() == 1) {
                    holder.badge.setText(StringResources.getString(R.string.qingjia));
                } else {
                    holder.badge.setText(StringResources.getString(R.string.chucha));
                }
            } else {
                holder.badge.setVisibility(View.GONE);
            }

            stackElements.add(new StackBarSegment(StringResources.getString(R.string.baifang), employee.getVisit(), ChartColors.PALETTE_MAIN[0]));
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.renwu), employee.getWorkTask(), ChartColors.PALETTE_MAIN[1]));
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.peixun), employee.getTraining(), ChartColors.PALETTE_MAIN[2]));
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.huiyi), employee.getMeeting(), ChartColors.PALETTE_MAIN[3]));
            stackElements.add(new StackBarSegment(ProjectReportChartFragment.uncompletedLabel, employee.getNotFinishCount(), ChartColors.PALETTE_MAIN[4]));
        } else if (mode == 1) {
            stackElements.add(new StackBarSegment("", employee.getNormal(), ChartColors.PALETTE_STATS[0]));
            // Vacation and accommodation share a single segment, matching their sum in
            // computeMaxValue.
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.qingjiachucha), employee.getVacation() + employee.getAccommodation(), ChartColors.PALETTE_STATS[1]));
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.queqin), employee.getAbsent(), ChartColors.PALETTE_STATS[2]));
            stackElements.add(new StackBarSegment(StringResources.getString(R.string.chidaozaotui), employee.getLateEarly(), ChartColors.PALETTE_STATS[3]));
        }

        holder.stackBar.setSegments(stackElements, maxValue);
        if (showClickable) {
            holder.activeIcon.setVisibility(View.VISIBLE);
            // A new listener is created on each bind and captures this row's employee, so a
            // recycled holder does not keep the previous row's target.
            holder.activeIcon.setOnClickListener(new ReachClickListener(this, employee));
        } else {
            holder.activeIcon.setVisibility(View.GONE);
        }

        if(mode==1) {
            // Only mode 1 sets a container tap, which opens the employee's sign-state screen.
            holder.container.setOnClickListener(new SignStateClickListener(this, employee));
        }
        holder.lookMoreText.setOnClickListener(new MoreClickListener(this));
        // The see-more text appears only on row index 9 of a list of exactly ten. A list capped at
        // ten by ScheduleListFragment produces that case: 14 employees trimmed to 10 show it on
        // the last row, while 7 employees show it nowhere.
        if (getItemCount() == 10 && i == 9) {
            holder.lookMoreText.setVisibility(View.VISIBLE);
        } else {
            holder.lookMoreText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public void setEmployees(List<ReportEmployee> employees) {
        this.employees = employees;
        // Recomputes the scale before notifying, so rebound rows use the new maximum.
        computeMaxValue();
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears the held list itself, which may be the caller's list or a view onto it.
        employees.clear();
        notifyDataSetChanged();
    }
}

/*
 * Shows employees as a RecyclerView grid of avatar-and-name cells. The adapter reads straight from
 * the list it is given, so changes to that list appear only after a notify call like the ones in
 * setEmployees and clear.
 */
package com.talnodex.report.module.project;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.List;

public class ScheduleGridAdapter extends RecyclerView.Adapter<ScheduleGridViewHolder> {

    private List<ReportEmployee> employees;

    public ScheduleGridAdapter(List<ReportEmployee> employees) {
        this.employees = employees;
    }

    @Override
    public ScheduleGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_report_grid_adapter, parent, false);
        return new ScheduleGridViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScheduleGridViewHolder holder, int i) {
        ReportEmployee employee = employees.get(i);
        holder.nameText.setText(employee.getEmployeeName());
        // The avatar is looked up by employee code, with 40 passed as the size argument.
        AvatarLoader.showUserAvatar(employee.getEmployeeCode(), holder.icon, 40);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public void setEmployees(List<ReportEmployee> employees) {
        this.employees = employees;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the held list in place, so the list the caller passed to the constructor or to
        // setEmployees is emptied as well.
        employees.clear();
        notifyDataSetChanged();
    }
}

/*
 * Shows employees as a grid of avatars with names; tapping an avatar opens that employee's contact
 * page. The contact listener starts from the activity passed in here. The item list is held by
 * reference, so setItems replaces it and clearItems empties the caller's own list.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.List;

public class LocationGridAdapter extends RecyclerView.Adapter<GridViewHolder> {
    Activity activity;
    private List<EmployeeLocation> items;

    public LocationGridAdapter(Activity activity, List<EmployeeLocation> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_report_grid_adapter, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        EmployeeLocation employee = this.items.get(position);
        holder.nameText.setText(employee.getEmployeeName());
        AvatarLoader.showUserAvatar(employee.getEmployeeCode(), holder.headIcon, 40);
        // A new listener on each bind ties the click to the employee now in this cell, not to the
        // one the recycled holder showed before.
        holder.headIcon.setOnClickListener(new ContactOpenListener(this,employee));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(List<EmployeeLocation> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}

/*
 * RecyclerView adapter for the not-working employee list. setItems copies the given employees into
 * the adapter's own list and redraws every row. Each row is inflated from the not-work item layout
 * into a ViewHolder tied to the owning fragment. Binding hands the employee at that position to
 * the holder.
 */
package com.talnodex.report.empmap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 非工作员工列表的Adapter
 */

class NoWorkListAdapter extends RecyclerView.Adapter<NoWorkListFragment.ViewHolder> {
    final NoWorkListFragment fragment;

    public NoWorkListAdapter(NoWorkListFragment fragment) {
        this.fragment = fragment;
    }

    // 缓存
    List<EmployeeLocation> items = new ArrayList<>();

    // 更新数据
    public void setItems(List<EmployeeLocation> items) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter until setItems runs again.
        this.items.clear();
        this.items.addAll(items);
        // 刷新数据
        notifyDataSetChanged();
    }

    @Override
    public NoWorkListFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View view = LayoutInflater.from(ctx).inflate(R.layout.emp_location_not_work_item, parent, false);
        return new NoWorkListFragment.ViewHolder(fragment, view);
    }

    @Override
    public void onBindViewHolder(NoWorkListFragment.ViewHolder holder, int position) {
        EmployeeLocation marker = items.get(position);
        holder.bind(marker);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

package com.talnodex.visit.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Left-hand list of filter groups in the schedule filter panel; the tapped row, selectedPosition,
 * is drawn highlighted.
 */
class OrgFilterAdapter extends RecyclerView.Adapter<OrgFilterAdapter.GroupViewHolder> {

    final ScheduleOrgFilterFragment fragment;

    private LayoutInflater inflater;

    List<FilterGroup> items;

    OnOrgItemSelectedListener listener;

    /**
     * Starts at 0, so the first group is highlighted before any click.
     */
    int selectedPosition;

    OrgFilterAdapter(ScheduleOrgFilterFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FilterGroup>();
    }

    public void setItemClickListener(OnOrgItemSelectedListener listener) {
        this.listener = listener;
    }

    public List<FilterGroup> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list; the caller must call notifyDataSetChanged afterwards.
     */
    public void setItems(List<FilterGroup> items) {
        this.items = items;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_item, parent, false);
        GroupViewHolder holder = new GroupViewHolder(view);
        holder.nameView = (TextView) view.findViewById(R.id.textview);
        holder.lineView = view.findViewById(R.id.view_line);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.color.white);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setBackgroundResource(R.color.new_bg_color);
            holder.lineView.setVisibility(View.GONE);
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectedPosition = position;
                if (listener != null) {
                    listener.onOrgItemSelected(v, position, items.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the name and indicator-line views of a group row.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View lineView;

        GroupViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package com.talnodex.visit.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-hand list of the schedule filter panel: the options of the group picked on the left,
 * drawn with checkboxes.
 */
public class CustomerFilterAdapter extends RecyclerView.Adapter<CustomerFilterAdapter.OptionHolder> {

    final ScheduleOrgFilterFragment fragment;

    private LayoutInflater inflater;

    List<FilterItem> items;

    OnCustomerItemSelectedListener listener;

    CustomerFilterAdapter(ScheduleOrgFilterFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FilterItem>();
    }

    void setItemClickListener(OnCustomerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    /**
     * Unchecks every option except the "all" entries (values "0" and "-1"); called when an "all"
     * entry gets checked.
     */
    public void clearSelection() {
        for (FilterItem item : items) {
            if (!"0".equals(item.getValue()) && !"-1".equals(item.getValue())) {
                item.setCheck(false);
            }
        }
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_item1, parent, false);
        OptionHolder holder = new OptionHolder(view);
        holder.container = (RelativeLayout) view.findViewById(R.id.rl_content);
        holder.titleView = (TextView) view.findViewById(R.id.tv_sift_org_title);
        holder.checkView = (ImageView) view.findViewById(R.id.imageview);
        return holder;
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, final int position) {
        final FilterItem item = items.get(position);
        if (item.isCheck()) {
            holder.checkView.setImageResource(R.drawable.checkbox_select);
        } else {
            holder.checkView.setImageResource(R.drawable.checkbox_normal);
        }
        if (item.getIcon() != 0) {
            holder.checkView.setImageResource(item.getIcon());
        }
        holder.titleView.setText(item.getName());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onCustomerItemSelected(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row container, title and check image of an option row.
     */
    static class OptionHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;
        ImageView checkView;

        OptionHolder(View itemView) {
            super(itemView);
        }
    }
}

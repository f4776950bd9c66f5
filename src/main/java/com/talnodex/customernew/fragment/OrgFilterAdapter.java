/*
 * RecyclerView adapter for the list of filter groups. Each row shows a group name. The row at
 * selectedPosition gets a white background and a visible line; the other rows get the default
 * background and no line. Clicks go to an OrgItemClickListener, which stores the new position and
 * calls the item listener. That listener must call notifyDataSetChanged for the highlight to move.
 */
package com.talnodex.customernew.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class OrgFilterAdapter extends RecyclerView.Adapter<OrgFilterViewHolder> {

    final CustomerFilterFragment fragment;

    private LayoutInflater inflater;

    List<FilterGroup> items;

    FilterItemClickListener listener;

    /**
     * Starts at 0, so the first group is highlighted before any tap.
     */
    int selectedPosition;

    public void setItemListener(FilterItemClickListener listener) {
        this.listener = listener;
    }

    public List<FilterGroup> getItems() {
        return items;
    }

    /**
     * Stores the list as given and does not reset selectedPosition, so the previous index stays
     * highlighted.
     */
    public void setItems(List<FilterGroup> items) {
        this.items = items;
    }

    public OrgFilterAdapter(CustomerFilterFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FilterGroup>();
    }


    @Override
    public OrgFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_item, parent, false);
        OrgFilterViewHolder holder = new OrgFilterViewHolder(this, view);
        holder.nameView = (TextView) view.findViewById(R.id.textview);
        holder.lineView = view.findViewById(R.id.view_line);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrgFilterViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        if (selectedPosition == position) {
            holder.nameView.setBackgroundResource(R.color.white);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setBackgroundResource(R.color.new_bg_color);
            holder.lineView.setVisibility(View.GONE);
        }
        // Only the name view takes the click, not the whole row.
        holder.nameView.setOnClickListener(new OrgItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

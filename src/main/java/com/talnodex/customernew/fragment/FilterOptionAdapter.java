/*
 * RecyclerView adapter for the list of filter options in CustomerFilterFragment. It binds each
 * FilterItem to a row with a checkbox image and a title. Each row gets an OptionItemClickListener,
 * which forwards clicks to optionListener. setItems stores the given list by reference, and the
 * select and clear methods change check flags in place. Callers must therefore call
 * notifyDataSetChanged afterwards for rows to redraw.
 */
package com.talnodex.customernew.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class FilterOptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    List<FilterItem> items;

    private LayoutInflater inflater;

    final CustomerFilterFragment fragment;

    FilterOptionClickListener optionListener;

    public void setOptionListener(FilterOptionClickListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public FilterOptionAdapter(CustomerFilterFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FilterItem>();
    }

    /**
     * Checks the first item equal to the given one. If none matches, the given item is appended as
     * is and keeps whatever check flag it already has.
     */
    public void selectItem(FilterItem item) {
        boolean hasItem = false;
        for (FilterItem child : items) {
            if (child.equals(item)) {
                child.setCheck(true);
                hasItem = true;
                break;
            }
        }
        if (!hasItem) {
            items.add(item);
        }
    }

    /**
     * Unchecks every item whose value is not "0" and leaves the "0" item as it is, so checking a
     * "0" option clears all the others.
     */
    public void clearNonDefault() {
        for (FilterItem child : items) {
            if (!child.getValue().equals("0")) {
                child.setCheck(false);
            }
        }
    }

    /**
     * Unchecks only the first item whose value is "0"; the loop stops there.
     */
    public void clearDefault() {
        for (FilterItem child : items) {
            if (child.getValue().equals("0")) {
                child.setCheck(false);
                break;
            }
        }
    }


    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_item1, parent, false);
        OptionViewHolder holder = new OptionViewHolder(this, view);
        holder.container = (RelativeLayout) view.findViewById(R.id.rl_content);
        holder.titleView = (TextView) view.findViewById(R.id.tv_sift_org_title);
        holder.checkView = (ImageView) view.findViewById(R.id.imageview);
        return holder;
    }


    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        FilterItem item = items.get(position);
        if (item.isCheck()) {
            holder.checkView.setImageResource(R.drawable.checkbox_select);
        } else {
            holder.checkView.setImageResource(R.drawable.checkbox_normal);
        }
        // A non-zero icon replaces the checkbox image, whatever the check state.
        if (item.getIcon() != 0) {
            holder.checkView.setImageResource(item.getIcon());
        }
        holder.titleView.setText(item.getName());
        // Each bind creates a new listener that captures this position.
        holder.container.setOnClickListener(new OptionItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows a list of checkable filter items, each with a title and a checkbox image that reflects its
 * checked state. A per-row CheckItemClickListener reports taps to the optional listener. The two
 * clear methods treat the item whose value is "0" as the default choice: one clears every other
 * choice, the other clears only the default. Neither method refreshes the view, so callers must do
 * that.
 */
package com.talnodex.sifting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.sifting.model.SiftItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class FilterCheckAdapter extends RecyclerView.Adapter<CheckItemViewHolder> {

    /**
     * The list is held by reference after setItems, so outside changes to it show up at the next
     * bind.
     */
    List<SiftItem> items;

    CheckItemSelectListener listener;

    private LayoutInflater inflater;

    public FilterCheckAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<SiftItem>();
    }

    public void setListener(CheckItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SiftItem> items) {
        this.items = items;
    }

    public List<SiftItem> getItems() {
        return items;
    }

    /**
     * Unchecks every item whose value is not "0" and leaves the default item's flag as it is.
     */
    public void clearNonDefaultSelections() {
        for (SiftItem item : items) {
            if (!item.getValue().equals("0")) {
                item.setCheck(false);
            }
        }
    }

    /**
     * Unchecks only the first item whose value is "0". Any later item with the same value keeps
     * its flag.
     */
    public void clearDefaultSelection() {
        for (SiftItem item : items) {
            if (item.getValue().equals("0")) {
                item.setCheck(false);
                break;
            }
        }
    }

    @Override
    public CheckItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_item1,
                parent, false);
        CheckItemViewHolder holder = new CheckItemViewHolder(FilterCheckAdapter.this, view);
        holder.contentLayout = (RelativeLayout) view
                .findViewById(R.id.rl_content);
        holder.titleView = (TextView) view
                .findViewById(R.id.tv_sift_org_title);
        holder.checkBox = (ImageView) view.findViewById(R.id.imageview);
        return holder;
    }

    @Override
    public void onBindViewHolder(CheckItemViewHolder holder, final int position) {
        SiftItem item = items.get(position);
        if (item.isCheck()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_select);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_normal);
        }

        // A non-zero icon replaces the checkbox image chosen just above, so for that row the image
        // no longer shows the checked state.
        if (item.getIcon() != 0) {
            holder.checkBox.setImageResource(item.getIcon());
        }

        holder.titleView.setText(item.getName());

        // A new listener is created on each bind, so taps report this row's current position.
        holder.contentLayout.setOnClickListener(new CheckItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

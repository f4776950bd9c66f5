/*
 * RecyclerView adapter for the list of chosen customer filter items; each row shows the item's
 * name and label. updateSelection adds a checked item when no equal one is present, and removes an
 * equal one when the item is unchecked. removeByKey drops every item of a given type. None of the
 * mutating methods notify the RecyclerView, so callers must do that. Row clicks go from
 * CustomerFilterViewHolder to the listener with the bound position.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    private List<FilterItem> items = null;

    CustomerFilterListener listener;

    public CustomerFilterAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<FilterItem>();
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public FilterItem getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        items.remove(position);
    }

    public void setListener(CustomerFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Matching uses FilterItem.equals, so that method decides what counts as a duplicate.
     * Unchecking an item that is not present leaves the list unchanged.
     */
    public void updateSelection(FilterItem filterItem) {
        boolean selected = filterItem.isCheck();
        if (selected) {
            boolean found = false;
            for (FilterItem item : items) {
                if (item.equals(filterItem)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                items.add(filterItem);
            }
        } else {

            for (FilterItem item : items) {
                if (item.equals(filterItem)) {
                    // The break right after remove matters: going on with a for-each over a list
                    // it has just changed can throw ConcurrentModificationException.
                    items.remove(item);
                    break;
                }
            }
        }

    }

    public void removeByKey(String key) {
        // Walks backward so that removing index i does not shift the indices still to visit.
        // Example: types [k, k, x] with key k removes index 1, then index 0, leaving [x]. Every
        // item's getType must be non-null.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType().equals(key)) {
                items.remove(i);
            }
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CustomerFilterViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CustomerFilterViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.customer_filter_item, parent, false);
        return new CustomerFilterViewHolder(this, view);
    }

    public void bindHolder(CustomerFilterViewHolder holder, int position) {
        // Stores the position on the holder so that its click handler reports the row it currently
        // shows.
        holder.position = position;
        holder.nameView.setText(items.get(position).getName());
        holder.labelView.setText(items.get(position).getLabel());
    }


}

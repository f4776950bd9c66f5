package com.talnodex.fromcrm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of this module: each row is inflated from one layout, gets a holder from
 * createHolder (kept as the view's tag) and is filled by bindItem. A null item list shows as empty.
 *
 * @param <T> the item type
 * @param <H> the row holder type
 */
public abstract class CRMBaseAdapter<T, H> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutRes;
    private final List<T> items = new ArrayList<>();

    public CRMBaseAdapter(Context context, List<T> items, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items (a next page) and redraws the list.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindItem(holder, getItem(position), position);
        return convertView;
    }

    public abstract void bindItem(H holder, T item, int position);

    public abstract H createHolder(View view);
}

/*
 * Binds a list of items to reusable row views for an AdapterView. getView fetches or creates a
 * ViewHolder for the row's layout, then hands it and the item to the subclass's convert to fill
 * in. The list is held by reference, not copied.
 */
package com.talnodex.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    /**
     * Position of the most recent getView call, set before convert runs so a subclass can read it
     * there.
     */
    protected int currentPosition;
    private int layoutRes;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentPosition = position;
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}

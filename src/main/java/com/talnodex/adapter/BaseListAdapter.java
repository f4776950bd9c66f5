/*
 * Generic ListView adapter base that keeps a context, the LayoutInflater taken from that context,
 * and the backing list. Count and items come from the list, item ids equal positions, and setItems
 * swaps the list and notifies observers. getView is left to subclasses.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base ListView Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final String tag = getClass().getSimpleName();

    // 上下文
    protected Context context;

    // 布局服务
    protected LayoutInflater inflater;

    // 数据源
    protected List<T> items;

    public List<T> getItems() {
        return items;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @param context 上下文
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        // A position equal to the count, or a null list, returns null instead of throwing. Any
        // other out-of-range position still throws from List.get.
        return position == getCount() || items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

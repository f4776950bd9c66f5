/*
 * Adapts a list of beans to an Android BaseAdapter, pairing each row view with a BaseHolder: a new
 * row gets a holder from createHolder, a recycled row gets its holder back from the view tag that
 * BaseHolder's constructor set, and every call rebinds the bean at that position.
 */
package com.talnodex.debugsetting.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<Bean, Holder extends BaseHolder<Bean>> extends BaseAdapter {

    protected final Context context;
    /**
     * The caller's list is kept by reference, so changes to it show up in getCount and getItem.
     */
    protected final List<Bean> items;

    public BaseListAdapter(Context context, List<Bean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Bean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<Bean> holder;

        if (null == convertView) {
            holder = createHolder(context);
        } else {
            // The cast relies on the tag set by BaseHolder's constructor.
            holder = (BaseHolder<Bean>) convertView.getTag();
        }

        holder.bind(getItem(position));

        return holder.getView();
    }

    protected abstract Holder createHolder(Context context);

}

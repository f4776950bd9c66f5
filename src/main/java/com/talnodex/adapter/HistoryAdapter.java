package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.mgm.AppResources;

import java.util.List;

/**
 * The keyword history of a search screen, one keyword a row. The list is the caller's own, so it
 * shows the caller's changes after notifyDataSetChanged. A tapped row goes to the item click
 * listener with its keyword as the view's tag under the id data.
 */
public class HistoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> items;
    private View.OnClickListener itemClickListener;

    public HistoryAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(AppResources.LayoutRes2.item_contact_search_history, parent, false));
        String keyword = getItem(position);
        view.setText(keyword);
        view.setTag(AppResources.IdRes.data, keyword);
        view.setOnClickListener(itemClickListener);
        return view;
    }
}

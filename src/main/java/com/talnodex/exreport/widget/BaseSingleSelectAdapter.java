package com.talnodex.exreport.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

/**
 * List adapter of a single-choice dialog: each item shown by its text (toString()) with a radio icon,
 * checked only at the selected index. Subclasses may give another row layout.
 */
public class BaseSingleSelectAdapter extends BaseAdapter {
    private int selectedIndex;
    private final List items;
    private final LayoutInflater inflater;

    public BaseSingleSelectAdapter(int selectedIndex, List items, LayoutInflater inflater) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.inflater = inflater;
    }

    /**
     * Layout of one row; it holds the text view {@code text_tv} and the radio icon
     * {@code radio_iv}.
     */
    protected int getLayoutResId() {
        return R.layout.radio_dialog_list_item;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(getLayoutResId(), parent, false);
        TextView nameView = (TextView) view.findViewById(R.id.text_tv);
        ImageView radioView = (ImageView) view.findViewById(R.id.radio_iv);
        Object item = items.get(position);
        nameView.setText(item == null ? "" : item.toString());
        radioView.setImageResource(position == selectedIndex ? R.drawable.checkbox_select : R.drawable.checkbox_normal);
        return view;
    }
}

/*
 * Adapter that fills the popup's list with the owning spinner's strings. It reads
 * popup.spinner.data on every call, so a list swapped in by setData shows on the next layout.
 * getView inflates a row only when no recycled view is given, and keeps its TextView in a
 * SpinnerViewHolder stored as the view tag.
 */
package com.talnodex.customer.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.waiqin.R;

final class SpinnerAdapter extends BaseAdapter {
    final SpinnerPopup popup;

    SpinnerAdapter(SpinnerPopup aOwner) {
        popup = aOwner;
    }

    @Override
    public int getCount() {
        return popup.spinner.data.size();
    }

    @Override
    public Object getItem(int position) {
        return popup.spinner.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            holder = new SpinnerViewHolder(popup);
            convertView = popup.inflater.inflate(R.layout.spinnerex_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.my_spinner_item_text);
            convertView.setTag(holder);
        } else {
            // The tag is always the holder set in the branch above, because every row this adapter
            // inflates gets one.
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.text.setText(popup.spinner.data.get(position));

        return convertView;
    }
}

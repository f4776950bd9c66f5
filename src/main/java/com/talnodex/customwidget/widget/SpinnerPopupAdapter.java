/*
 * Feeds the spinner's items into the popup's list, one text row per item, reading
 * popup.spinner.items on every call so the list reflects the current items whenever it redraws.
 */
package com.talnodex.customwidget.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.waiqin.R;

final class SpinnerPopupAdapter extends BaseAdapter {

    final SpinnerPopup popup;

    SpinnerPopupAdapter(SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return popup.spinner.items.size();
    }

    @Override
    public Object getItem(int position) {
        return popup.spinner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerItemHolder itemHolder;
        // Recycled rows keep their holder in the tag, so only new rows inflate the layout and look
        // up the label.
        if (convertView == null) {
            itemHolder = new SpinnerItemHolder(popup);

            convertView = popup.inflater.inflate(R.layout.spinnerex_item, null);
            itemHolder.label = (TextView) convertView.findViewById(R.id.my_spinner_item_text);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SpinnerItemHolder) convertView.getTag();
        }

        // Each item is cast to CharSequence, so the items must be CharSequence instances such as
        // strings.
        itemHolder.label.setText((CharSequence) popup.spinner.items.get(position));

        return convertView;
    }
}

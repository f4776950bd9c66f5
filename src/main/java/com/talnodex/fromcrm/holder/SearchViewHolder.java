package com.talnodex.fromcrm.holder;

import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * A search result row showing one text (a name). VIEW_TYPE is the row's layout.
 */
public class SearchViewHolder {

    public static final int VIEW_TYPE = R.layout.item_crm_search;

    private final TextView textView;

    public SearchViewHolder(View view) {
        textView = (TextView) view;
    }

    public void bind(String text) {
        textView.setText(text);
    }
}

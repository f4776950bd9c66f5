/*
 * Caches row views for SearchResultAdapter: header rows fill only titleView, and result rows fill
 * the other four.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.widget.groupview.IMGroupHeadView;

class SearchViewHolder {
    TextView        titleView;
    ImageView       iconView;
    TextView        nameView;
    TextView        descView;
    IMGroupHeadView groupHeadView;
}

/*
 * View holder for one filter row; FilterAdapter fills the three view fields right after
 * construction, so they are null until then.
 */
package com.talnodex.product.productfilter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FilterItemHolder extends RecyclerView.ViewHolder {
    ImageView checkIcon;
    RelativeLayout layout;
    TextView titleView;
    final FilterAdapter adapter;

    public FilterItemHolder(FilterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

package com.talnodex.report.module.customer;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's child views so CustomerLevelAdapter.getView looks them up once per inflated row
 * and reuses them on recycling.
 */
class CustomerLevelViewHolder {

    final CustomerLevelAdapter adapter;

    CustomerLevelViewHolder(CustomerLevelAdapter adapter) {
        this.adapter = adapter;
    }


    RelativeLayout layout;
    TextView letterView;
    TextView nameView;
    ImageView selectedView;
}

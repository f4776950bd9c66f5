/*
 * Caches the three text views of one map gallery card so a recycled view can be rebound without
 * new lookups.
 */
package com.talnodex.report.module.sign;

import android.widget.TextView;

class SignMapViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView rightTextView;

    final SignMapPagerAdapter adapter;

    SignMapViewHolder(SignMapPagerAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Caches the views of one calendar cell, plus the today and in-month flags that
 * CalendarAdapter.getView sets on each bind.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CalendarViewHolder {
    final CalendarAdapter adapter;
    public  TextView dayText;
    public  TextView underText;
    public ImageView selectionIcon;
    public ImageView eventIcon;
    public boolean today,inMonth;

    public CalendarViewHolder(CalendarAdapter adapter) {
        this.adapter = adapter;
    }
}

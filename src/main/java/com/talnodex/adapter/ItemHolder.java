/*
 * Holds one row's container layout and its title, detail, date and subtitle text views, together
 * with the OptionItem that owns it.
 */
package com.talnodex.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemHolder {
    final OptionItem owner;
    public LinearLayout container;
    public TextView titleView;
    public TextView detailView;
    public TextView dateView;
    public TextView subtitleView;

    ItemHolder(OptionItem optionitem)
    {
        owner = optionitem;
    }
}

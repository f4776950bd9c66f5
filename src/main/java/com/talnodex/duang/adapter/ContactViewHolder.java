/*
 * Holds the child views of one contact row, stored as the row's tag, so ContactSelectAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.talnodex.duang.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContactViewHolder {
    public CheckBox checkBox;
    public TextView nameText;
    public TextView descText;
    public TextView catalogText;
    public View topDivider;
    public ImageView headImage;
    public RelativeLayout pressLayout;
}

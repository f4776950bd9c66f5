/*
 * Holds the TextView (id text_title) of a section title row in ReceiverChooseAdapter, which shows
 * either a letter or the group-section heading.
 */
package com.talnodex.im.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;

    public TitleViewHolder(View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.text_title);
    }
}

/*
 * Finds the time, count and name views of one recent-receiver row once, when the holder is
 * created, so RecentReceiverAdapter only sets their text.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class RecentReceiverViewHolder extends RecyclerView.ViewHolder {
    final TextView timeText;
    final TextView numText;
    final TextView nameText;

    public RecentReceiverViewHolder(View v) {
        super(v);
        timeText = (TextView) v.findViewById(R.id.tv_time);
        numText = (TextView) v.findViewById(R.id.tv_num);
        nameText = (TextView) v.findViewById(R.id.tv_name);
    }
}

/*
 * Holds the views of one receipt row, looked up once when the holder is created so
 * DuangConfirmAdapter can refill them on each bind. The fields are package-visible and final so
 * that adapter reads them directly.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class DuangConfirmViewHolder extends RecyclerView.ViewHolder{
    final ImageView avatarView;
    final TextView nameView;
    final TextView timeView;
    final View divider;
    final View fullDivider;

    public DuangConfirmViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_icon);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        nameView = (TextView)itemView.findViewById(R.id.tv_name);
        divider = itemView.findViewById(R.id.v_divider);
        fullDivider = itemView.findViewById(R.id.v_full_divider);
    }
}

/*
 * Holds the name TextView (id tv_name) of one ChoosedItemAdapter row, found once when the holder
 * is created so each bind can skip the lookup.
 */
package com.talnodex.im.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class ChoosedItemViewHolder extends RecyclerView.ViewHolder {
    final TextView nameText;

    public ChoosedItemViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
    }
}

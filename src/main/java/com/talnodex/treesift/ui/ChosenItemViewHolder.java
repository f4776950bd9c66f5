/*
 * Holds the name TextView of one chosen-item row, looked up once so each bind only sets text and a
 * listener.
 */
package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class ChosenItemViewHolder extends RecyclerView.ViewHolder {

    final TextView nameView;

    public ChosenItemViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

}

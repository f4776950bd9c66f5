/*
 * Holds the views of one employee row, found once by id in the constructor and read by
 * SiftAdapter.bindHolder through package-private fields. Each cast assumes the layout's view has
 * that type; a mismatch throws ClassCastException when the holder is made.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class EmplViewHolder extends RecyclerView.ViewHolder {
    final CheckBox selectCheckBox;
    /**
     * Shown in place of selectCheckBox when bindHolder finds the row blocked by message status.
     */
    final CheckBox disabledCheckBox;
    final RelativeLayout siftDividerLayout;
    final TextView nameView;
    final TextView descView;
    final TextView itemValueView;
    final ImageView headIconView;
    final View divideView;
    final View dividerView;
    final View fillDividerView;
    /**
     * bindHolder treats this as possibly null, which findViewById returns for an id the layout
     * lacks, and shows it only according to the member's message status.
     */
    final ImageView adminIconView;

    public EmplViewHolder(View itemView) {
        super(itemView);
        selectCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        disabledCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_disable);
        siftDividerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sift_fuuuck_divider);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        itemValueView = (TextView) itemView.findViewById(R.id.tv_item_value);
        headIconView = (ImageView) itemView.findViewById(R.id.iv_headicon);
        divideView = itemView.findViewById(R.id.v_divide);
        dividerView = itemView.findViewById(R.id.fuck_divider);
        fillDividerView = itemView.findViewById(R.id.fuck_fill_divider);
        adminIconView = (ImageView) itemView.findViewById(R.id.tv_gaoguan);
    }
}

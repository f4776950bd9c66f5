/*
 * Holds the views of one department row, looked up once by id when the row view is made.
 * bindHolder then reaches them directly through package-private fields. Each cast assumes the
 * layout's view has that type, else a ClassCastException is thrown here.
 */
package com.talnodex.treesift.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class DeptViewHolder extends RecyclerView.ViewHolder {
    final CheckBox selectCheckBox;
    final TextView nameView;
    final TextView countView;
    /**
     * Private, so SiftAdapter's binding does not touch it.
     */
    private final ImageView arrowView;
    final View dividerView;
    final View divideView;
    final View fillDividerView;

    public DeptViewHolder(View itemView) {
        super(itemView);
        selectCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        countView = (TextView) itemView.findViewById(R.id.tv_num);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_to);
        dividerView = itemView.findViewById(R.id.fuck_divider);
        divideView = itemView.findViewById(R.id.v_divide);
        fillDividerView = itemView.findViewById(R.id.fuck_fill_divider);
    }
}

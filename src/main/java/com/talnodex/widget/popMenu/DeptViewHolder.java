/*
 * Caches the views of a department or select-all row, looked up once by id from the inflated item
 * layout so each bind in SiftDeptEmplAdapter reuses them instead of searching the view tree again.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class DeptViewHolder extends RecyclerView.ViewHolder {

    final CheckBox checkBox;

    final TextView nameText;

    final ImageView arrowIcon;

    final View bottomDivider;


    public DeptViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox)itemView.findViewById(R.id.cb_select);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_to);
        bottomDivider = itemView.findViewById(R.id.fuck_divider);
    }
}

/*
 * Caches the views of an employee row for SiftDeptEmplAdapter, found once by id in the inflated
 * layout so each bind can set name, position text, avatar, check state and dividers directly.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class EmplViewHolder extends RecyclerView.ViewHolder {

    /**
     * Top divider, which the adapter shows only when the previous data item has children, i.e. on
     * the first employee after the sub-departments.
     */
    final RelativeLayout divider;

    private final RelativeLayout itemLayout;

    final TextView nameText;

    final TextView descText;

    final CheckBox checkBox;

    final ImageView headIcon;

    final View bottomDivider;


    public EmplViewHolder(View itemView) {
        super(itemView);
        divider = (RelativeLayout) itemView.findViewById(R.id.rl_sift_fuuuck_divider);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sift_org_item);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
        headIcon = (ImageView) itemView.findViewById(R.id.iv_headicon);
        bottomDivider = itemView.findViewById(R.id.fuck_divider);
    }
}

/*
 * Caches the views of an organisation row for SiftOrgAdapter, found once by id so each bind only
 * sets the text, check state, arrow and dividers.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class OrgViewHolder extends RecyclerView.ViewHolder {

    /**
     * Top divider, shown only when this row has no children and the row before it does.
     */
    final RelativeLayout divider;

    private final RelativeLayout itemLayout;

    final TextView nameText;

    final CheckBox checkBox;

    /**
     * Shown only for items whose child list is non-null and non-empty.
     */
    final ImageView arrowIcon;

    final View bottomDivider;


    public OrgViewHolder(View itemView) {
        super(itemView);
        divider = (RelativeLayout) itemView.findViewById(R.id.rl_sift_fuuuck_divider);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sift_org_item);
        nameText = (TextView) itemView.findViewById(R.id.tv_sift_org_item);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_sift_org_select);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_sift_org_to);
        bottomDivider = itemView.findViewById(R.id.fuck_divider);
    }
}

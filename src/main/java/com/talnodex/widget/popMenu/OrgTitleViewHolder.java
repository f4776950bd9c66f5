/*
 * Caches the views of one title row for SiftOrgTitleAdapter, looked up once by id: a blank spacer
 * shown only before the first title, the title text, and an arrow shown after every title but the
 * last.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class OrgTitleViewHolder extends RecyclerView.ViewHolder {

    final View blankView;

    final TextView titleText;

    final ImageView arrowIcon;


    public OrgTitleViewHolder(View itemView) {
        super(itemView);
        blankView = itemView.findViewById(R.id.v_blank);
        titleText = (TextView) itemView.findViewById(R.id.tv_sift_org_title);
        arrowIcon = (ImageView) itemView.findViewById(R.id.iv_sift_org_arrow);
    }
}

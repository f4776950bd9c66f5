/*
 * Holds one breadcrumb row of OrgTitleAdapter. Its title and arrow views are looked up once when
 * the holder is created, so bindTitleHolder can restyle recycled rows without searching the view
 * tree again.
 */
package com.talnodex.widget.popMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class OrgTitleViewHolder2 extends RecyclerView.ViewHolder {
    final TextView titleView;
    final ImageView arrowView;

    public OrgTitleViewHolder2(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_sift_org_title);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_sift_org_arrow);
    }
}

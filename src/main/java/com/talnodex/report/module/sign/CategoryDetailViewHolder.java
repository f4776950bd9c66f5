/*
 * Holds the views of one category-detail row, looked up once from the inflated layout so
 * CategoryDetailAdapter can fill them without repeated findViewById calls.
 */
package com.talnodex.report.module.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * Fields without a private modifier are written by CategoryDetailAdapter.bindEmployee.
 */
class CategoryDetailViewHolder extends RecyclerView.ViewHolder {

    ImageView avatarImage;
    private LinearLayout contentLayout;
    TextView nameText;//用户名
    TextView adText;
    TextView timeText;
    private ImageView moreImage;
    /**
     * Row container that CategoryDetailAdapter gives the click listener to, so the whole row is
     * tappable.
     */
    RelativeLayout containerLayout;
    public CategoryDetailViewHolder(View itemView) {
        super(itemView);

        avatarImage = (ImageView) itemView.findViewById(R.id.iv_categorydetail_head);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.categorydetail_linear);
        nameText = (TextView) itemView.findViewById(R.id.categorydetail_name);
        adText = (TextView) itemView.findViewById(R.id.categorydetail_ad);
        timeText = (TextView) itemView.findViewById(R.id.categorydetail_time);
        moreImage = (ImageView) itemView.findViewById(R.id.iv_categorydetail_more);
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.categorydetail_container);
    }
}

/*
 * Renders a list of titles, one per PopMenuItem, where every title but the last is drawn in the
 * main red colour with an arrow and reports taps through OrgTitleClickListener, and the last is
 * drawn in the normal tab text colour without an arrow.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class SiftOrgTitleAdapter extends BaseRecyclerAdapter<PopMenuItem> {

    public SiftOrgTitleAdapter(Context context, List<PopMenuItem> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.sift_org_title;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType, ViewGroup parent) {
        return new OrgTitleViewHolder(v);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        OrgTitleViewHolder titleViewHolder = (OrgTitleViewHolder) holder;
        titleViewHolder.titleText.setText(getItems().get(position).getName());
        // Only the first title gets the blank spacer before it.
        if (position != 0) {
            titleViewHolder.blankView.setVisibility(View.GONE);
        } else {
            titleViewHolder.blankView.setVisibility(View.VISIBLE);
        }
        // E.g. with three titles, positions 0 and 1 get red text and arrows while position 2 gets
        // the normal colour and no arrow.
        if (position == getItemCount() - 1) {
            titleViewHolder.titleText.setTextColor(getContext().getResources().getColor(R.color.tabbar_text_normal));
            titleViewHolder.arrowIcon.setVisibility(View.GONE);
        } else {
            titleViewHolder.titleText.setTextColor(getContext().getResources().getColor(R.color.main_red));
            titleViewHolder.arrowIcon.setVisibility(View.VISIBLE);
        }
        titleViewHolder.titleText.setText(getItems().get(position).getName());
        holder.itemView.setOnClickListener(new OrgTitleClickListener(this, holder));
    }
}

package com.talnodex.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * Looks up a type row's views once, when the holder is created. bindHolder and CheckChangeListener
 * then reach them through package-private fields instead of searching the view tree on every bind.
 */
public class TypeViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout itemLayout;

    final TextView nameView ;

    final CheckBox checkBox;

    final ImageView arrowView;

    final View divider;

    final RelativeLayout dividerLayout;

    final TextView countView;

    public TypeViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the inflated layout, and each cast
        // assumes the layout's view class.
        this.dividerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sift_fuuuck_divider);
        this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sift_org_item);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_sift_org_item);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_sift_org_select);
        this.arrowView = (ImageView) itemView.findViewById(R.id.iv_sift_org_to);
        this.divider = itemView.findViewById(R.id.fuck_divider);
        this.countView = (TextView )itemView.findViewById(R.id.child_count);
    }

}

/*
 * Holds the views of a group row in ReceiverChooseAdapter: group head image, name, member count, a
 * label icon and a checkbox. They are found once when the holder is created. itemLayout is kept as
 * a plain View (id ll), which the adapter makes visible and gives the row-wide click listener on
 * every bind.
 */
package com.talnodex.im.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    IMGroupHeadView groupHeadView;
    View itemLayout;
    TextView nameText;
    ImageView businessIcon;
    TextView numberText;
    CheckBox checkBox;

    public GroupViewHolder(View itemView) {
        super(itemView);
        this.itemLayout = itemView.findViewById(R.id.ll);
        this.groupHeadView = (IMGroupHeadView) itemView.findViewById(R.id.select_group_icon);
        this.nameText = (TextView) itemView.findViewById(R.id.select_group_name);
        // Shown with a business or project label, or hidden, on each bind according to the group's
        // type.
        this.businessIcon = (ImageView)itemView.findViewById(R.id.iv_business);
        this.numberText = (TextView) itemView.findViewById(R.id.number);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
    }
}

/*
 * Holds the avatar, name, checkbox and row layout of a friend row in ReceiverChooseAdapter, found
 * once when the holder is created. The fields are package-private so the adapter and its click
 * listeners read them directly. The adapter sets the checkbox from checkedStates on each bind, and
 * itemLayout receives the row-wide click listener.
 */
package com.talnodex.im.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    ImageView avatarImage;
    TextView nameText;
    CheckBox checkBox;
    RelativeLayout itemLayout;

    public FriendViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.name_of_friend);
        this.avatarImage = (ImageView) itemView.findViewById(R.id.avatar_of_friend);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_of_group_pick);
        this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.friend_item);
    }
}

/*
 * Holds the four views of a DirectLeaderAdapter row, looked up by id once in the constructor so
 * each bind only sets content and listeners. The adapter writes the avatar, name and parent name
 * into them and attaches its two click listeners to the darl image and the row.
 */
package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class DirectLeaderViewHolder extends RecyclerView.ViewHolder {
  final DirectLeaderActivity activity;

    public ImageView headImage;

    public TextView nameText;

    public TextView departText;

    public ImageView darlImage;

    public DirectLeaderViewHolder(DirectLeaderActivity activity, View itemView) {
        super(itemView);
    this.activity = activity;
        headImage = (ImageView) itemView.findViewById(R.id.iv_item_headurl);
        nameText = (TextView) itemView.findViewById(R.id.iv_item_name);
        departText = (TextView) itemView.findViewById(R.id.iv_item_depart);
        darlImage = (ImageView) itemView.findViewById(R.id.iv_item_darl);
    }

}

/*
 * Holds the avatar and name views of one receiver cell, plus the MsgReceiversAdapter that created
 * it.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class MsgReceiverViewHolder {
    final MsgReceiversAdapter owner;
    ImageView avatar;
    TextView nameText;

    public MsgReceiverViewHolder(MsgReceiversAdapter msgreceiversadapter) {
        owner = msgreceiversadapter;
     }
}

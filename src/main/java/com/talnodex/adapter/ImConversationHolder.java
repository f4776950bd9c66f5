/*
 * Groups the views of one conversation row: the name, content, time and count texts, an avatar or
 * group head, send, receive and status icons, and a container. They are held together so an
 * adapter can keep them in a row's tag.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.widget.groupview.IMGroupHeadView;

class ImConversationHolder {
    View rootView;

    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView countView;

    ImageView avatarView;
    IMGroupHeadView groupHeadView;

    ImageView sendIcon;
    ImageView receiveIcon;
    ImageView statusIcon;

    LinearLayout container;
}

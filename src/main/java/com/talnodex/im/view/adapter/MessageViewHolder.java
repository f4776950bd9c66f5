package com.talnodex.im.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.widget.BubbleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 消息视图持有者
 */
public class MessageViewHolder {
    /** 头像 **/
    ImageView avatarView;
    /** 名称 **/
    TextView nameView;
    /**
     * Plain field bag filled by the chat adapter; each field is only meaningful for the message
     * types whose layout contains that view. contentView holds the text of text rows, the percent
     * of image and video rows, the length of voice rows and the address of location rows.
     */
    TextView contentView;
    ImageView statusView;
    ProgressBar progressBar;
    TextView ackView;
    TextView deliveredView;
    ImageView duangView;
    ImageView iconView;
    BubbleImageView imageView;
    GifImageView gifView;
    ImageView unreadVoiceView;
    ImageView groupNoticeIcon;

    /** Card, link and custom group rows. */
    LinearLayout cardLayout;
    LinearLayout cardContainer;
    ImageView cardIcon;
    TextView cardTypeView;
    TextView cardCustomerView;

    /** File rows. */
    LinearLayout fileContainer;
    TextView fileNameView;
    TextView fileSizeView;
    TextView fileStateView;
    ImageView fileTypeIcon;

    /** Video rows. */
    TextView videoLengthView;
    TextView videoSizeView;
    ImageView videoStatusButton;
    LinearLayout videoStatusContainer;
}

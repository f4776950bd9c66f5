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
    ImageView avatarImage;
    /** 名称 **/
    TextView nameText;
    /**
     * Plain field bag filled by the chat adapter; each field is only meaningful for the message
     * types whose layout contains that view.
     */
    ImageView statusImage;
    ImageView readImage;
    TextView timeText;
    LinearLayout textLayout;
    LinearLayout voiceLayout;
    TextView durationText;
    ImageView voiceIcon;
    TextView ackText;
    BubbleImageView contentImage;
    GifImageView gifImage;
    LinearLayout fileLayout;
    TextView fileSizeText;
    ImageView fileIcon;
    TextView locationText;
    TextView fileStatusText;
    LinearLayout linkLayout;
    TextView linkText;
    TextView detailText;
    ImageView linkIcon;

    /**
     * Send indicator and progress are used for outgoing messages.
     */
    ImageView sendIcon;
    ProgressBar sendProgress;

    TextView fileNameText;
    ImageView pictureIcon;
    TextView fileHintText;
    ImageView pictureView;
}

/*
 * Caches the child views of one chat-message row; the send callbacks and runnables in this package
 * update the row through this holder.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MessageViewHolder {
    ImageView imageView;
    ProgressBar progressBar;
    LinearLayout container;
    ImageView failIcon;
    TextView progressText;
    ImageView iconView;
    TextView timeView;
    TextView nameView;
    TextView dateView;
}

/*
 * Caches the views of one comment row as the row's tag, so recycled rows skip findViewById.
 */
package com.talnodex.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentItemHolder {
    ImageView avatar;
    TextView name;
    TextView time;
    TextView content;
    RecyclerView picList;
    View divider;
}

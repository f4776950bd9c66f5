/*
 * Caches the views of one reply row, found once when the holder is created, for
 * DuangReplyAdapter's bindHolder to fill.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class DuangReplyViewHolder extends RecyclerView.ViewHolder {
    final ImageView headImage;
    final TextView timeText;
    final TextView nameText;
    final TextView contentText;
    final View divider;

    public DuangReplyViewHolder(View v) {
        super(v);
        headImage = (ImageView) v.findViewById(R.id.iv_reply_attachment);
        timeText = (TextView) v.findViewById(R.id.tv_time);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        contentText = (TextView) v.findViewById(R.id.tv_content);
        // Both divider views are looked up here, and the adapter shows exactly one of them per
        // row.
        divider = v.findViewById(R.id.v_divider);
        fullDivider = v.findViewById(R.id.v_full_divider);
    }

    final View fullDivider;
}

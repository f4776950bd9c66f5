/*
 * Caches the views of one notice row, so the adapter looks them up once per inflated row instead
 * of on every bind.
 */
package com.talnodex.im.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class GroupNoticeViewHolder {
    private final IMGroupNoticeActivity activity;
    public ImageView avatar;
    public TextView name;
    /**
     * Holds the tv_phone view, which the adapter fills with the notice's formatted update time.
     */
    public TextView phone;
    public TextView info;
    /**
     * A plain View that the adapter makes visible only on the last row.
     */
    public View divider;

    public GroupNoticeViewHolder(IMGroupNoticeActivity activity, View container) {
        this.activity = activity;
        this.avatar = (ImageView) container.findViewById(R.id.avatar);
        this.name = (TextView) container.findViewById(R.id.tv_name);
        this.phone = (TextView) container.findViewById(R.id.tv_phone);
        this.info = (TextView) container.findViewById(R.id.bottom_info);
        this.divider = container.findViewById(R.id.line);
    }
}

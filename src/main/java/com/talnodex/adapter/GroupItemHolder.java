/*
 * Holds the child views of one group-select row so GroupSelectAdapter looks them up once at
 * inflation and reuses them through the row's tag.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.widget.groupview.IMGroupHeadView;

public class GroupItemHolder {
    final GroupSelectAdapter owner;
    public GroupItemHolder(GroupSelectAdapter owner) {
        this.owner = owner;
    }
    View container;
    IMGroupHeadView headView;
    TextView nameView;
    TextView countView;
    View divider;
    TextView totalView;
    View bottomLine;
    ImageView businessIcon; // 业务群图标
    TextView timeView; // 群留言时间

}

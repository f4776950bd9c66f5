/*
 * Caches the icon, check box, name, description and two divider views of one receipt row when the
 * holder is created. DuangUnconfirmAdapter's bindHolder then only sets their content and
 * visibility.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class DuangUnconfirmViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView nameText;
    final TextView descText;
    final CheckBox checkBox;

    public DuangUnconfirmViewHolder(View v) {
        super(v);
        icon = (ImageView) v.findViewById(R.id.iv_icon);
        checkBox = (CheckBox) v.findViewById(R.id.cb_sift_org_select);
        nameText = (TextView) v.findViewById(R.id.tv_name);
        descText = (TextView) v.findViewById(R.id.tv_desc);
        divider = v.findViewById(R.id.v_divider);
        fullDivider = v.findViewById(R.id.v_full_divider);
    }

    final View divider;
    final View fullDivider;
}

/*
 * Per-row view cache for CustomerListAdapter, filled once when a row is inflated and later fetched
 * from the row's tag, so recycled rows skip view lookups.
 */
package com.talnodex.customernew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CustomerItemHolder{
    final CustomerListAdapter adapter;

    CustomerItemHolder(CustomerListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameText;
    TextView addressText;       //客户地址 (定位地理位置,标注的地址)
    TextView followText;
    TextView recordsText;
    TextView levelText;     //客户等级
    TextView visitingText;   //是否拜访过
    ImageView topIcon;//是否置顶

    View bottomLine;
}

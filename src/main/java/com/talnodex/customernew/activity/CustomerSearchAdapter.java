/*
 * List adapter for search results in which each row is a map with type, name and code keys. It
 * fills the type and name views and attaches a click listener to the name. It shows a group header
 * only where the type differs from the previous row's type.
 */
package com.talnodex.customernew.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.waiqin.R;

import java.util.List;
import java.util.Map;

/**
 * 类的描述: 搜索adapter
 */
class CustomerSearchAdapter extends BaseListAdapter<Map<String, String>> {
    final CustomerSearchActivity activity;

    /**
     * The activity is kept so the click listener can reach it through the adapter.
     */
    CustomerSearchAdapter(CustomerSearchActivity activity, Context context, List<Map<String, String>> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder helper, final Map<String, String> item) {
        ((TextView)helper.getConvertView().findViewById(R.id.tv_type)).setText(item.get("type"));
        ((TextView)helper.getConvertView().findViewById(R.id.tv_name)).setText(item.get("name"));
        // A new listener is attached on every bind and holds this row's map, so a recycled view
        // acts on its current item.
        helper.getConvertView().findViewById(R.id.tv_name).setOnClickListener(new CustomerSearchItemClickListener(this,item));

        //与上一条类型相同时隐藏分组标题
        if (currentPosition > 0) {
            // Compares with the previous row so rows of one type share one group header. The first
            // row (position 0) always shows its header.
            if (this.getItem(currentPosition - 1).get("type").equals(item.get("type"))) {
                helper.getConvertView().findViewById(R.id.ll_group).setVisibility(View.GONE);
            } else {
                helper.getConvertView().findViewById(R.id.ll_group).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getConvertView().findViewById(R.id.ll_group).setVisibility(View.VISIBLE);
        }
    }
}

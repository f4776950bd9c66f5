/*
 * List adapter for the search screen that shows each result map's "type" and "name" and opens a
 * filtered photo list when the name is tapped. A group header is shown only at the start of each
 * run of equal types.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.waiqin.R;

import java.util.List;
import java.util.Map;

class PhotoSearchAdapter extends BaseListAdapter<Map<String, String>> {

	final PhotoSearchByCustomerAndEmpsActivity activity;

	public PhotoSearchAdapter(PhotoSearchByCustomerAndEmpsActivity activity, Context context, List list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, Map<String, String> t) {

		((TextView) holder.getConvertView().findViewById(R.id.tv_type)).setText(t.get("type"));
		((TextView) holder.getConvertView().findViewById(R.id.tv_name)).setText(t.get("name"));
		((TextView) holder.getConvertView().findViewById(R.id.tv_name)).setOnClickListener(new CustomerClickListener(this, t));

		// The first row always shows the header; rows after it hide
		// the header when the type matches the row above.
		if (currentPosition > 0) {
			// Types A, A, B give visible headers at rows 0 and 2 and a hidden one at row 1. Only
			// the row above is compared, so rows must be grouped by type to get one header per
			// type.
			if (getItem(currentPosition - 1).get("type").equals(t.get("type"))) {
				holder.getConvertView().findViewById(R.id.ll_group).setVisibility(View.GONE);
			} else {
				holder.getConvertView().findViewById(R.id.ll_group).setVisibility(View.VISIBLE);//第一个显示，其他不显示
			}

		} else {
			holder.getConvertView().findViewById(R.id.ll_group).setVisibility(View.VISIBLE);
		}
	}
}

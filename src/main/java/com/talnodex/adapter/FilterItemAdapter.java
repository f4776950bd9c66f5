/*
 * List adapter for filter options of type ItemModle. Each row shows a name and, in check mode, a
 * checkbox image that follows isCheck. The list can be replaced with setItems or extended with
 * addItems, and neither notifies the list view, so callers must call notifyDataSetChanged.
 * checkMode is read at bind time, so a change shows only after the next redraw.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class FilterItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ItemModle> items;
	private boolean checkMode; // 是否显示Checkbox组件

	public FilterItemAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<ItemModle>();
	}

	public List<ItemModle> getItems() {
		return items;
	}

	public void setItems(List<ItemModle> items) {
		this.items = items;
	}

	/**
	 * Appends to the current list, which must be mutable; after setItems that list is the caller's
	 * own.
	 */
	public void addItems(List<ItemModle> items) {
		this.items.addAll(items);
	}

	public boolean getCheckMode() {
		return checkMode;
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ItemModle getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterItemHolder holder = null;
		if (null == convertView) {
			holder = new FilterItemHolder(this);
			convertView = inflater.inflate(R.layout.localdata_search_adapter, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (FilterItemHolder) convertView.getTag();
		}

		ItemModle item = getItemAt(position);
		holder.nameView.setText(item.getName());
		// In check mode, only the image changes, selected or normal, depending on the item's
		// isCheck.
		if (checkMode) {
			if (item.isCheck()) {
				holder.checkView.setImageResource(R.drawable.checkbox_select);
			} else {
				holder.checkView.setImageResource(R.drawable.checkbox_normal);
			}
		} else {
			// Outside check mode, the checkbox view is hidden instead of being given an image.
			holder.checkView.setVisibility(View.GONE);
		}
		return convertView;
	}
}

/*
 * Binds a list of ItemModle rows to a ListView, showing each name with a checked or unchecked box
 * icon taken from the item's check flag. Rows are recycled through an ItemViewHolder stored as
 * each view's tag.
 */
package com.talnodex.filter.adapter;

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

public class ItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<ItemModle> items;

	public ItemAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<>();
	}

	public List<ItemModle> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list itself rather than copying it, so later check changes and addItems
	 * calls alter that same list.
	 */
	public void setItems(List<ItemModle> items) {
		this.items = items;
	}

	public void addItems(List<ItemModle> items) {
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ItemModle getItemAt(int index) {
		return items.get(index);
	}

	@Override
	public ItemModle getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled view already carries
		// its holder in the tag.
		if (view == null) {
			holder = new ItemViewHolder(this);
			view = inflater.inflate(R.layout.filter_item_adapter_layout, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_head);
			holder.checkView = (ImageView) view.findViewById(R.id.iv_check);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder) view.getTag();
		}
		ItemModle item = getItemAt(position);
		holder.nameView.setText(item.getName());
		if (item.isCheck()) {
			holder.checkView.setImageResource(R.drawable.checkbox_select);
		} else {
			holder.checkView.setImageResource(R.drawable.checkbox_normal);
		}
		return view;
	}

}

/*
 * Keeps an ordered list of selected filter items for a RecyclerView and shows each item's name and
 * label in a row. Callers add, toggle or remove items by equality, by position or by type, then
 * refresh the view themselves. Each holder stores the position it was bound to and reports taps
 * through itemClickListener.
 */
package com.talnodex.sifting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.sifting.model.SiftItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterAdapter extends RecyclerView.Adapter<CustomerFilterViewHolder> {

	private List<SiftItem> items = null;
	private LayoutInflater inflater;
	FilterItemListener itemClickListener;

	public CustomerFilterAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SiftItem>();
	}


	public List<SiftItem> getItems() {
		return items;
	}

	public void setItems(List<SiftItem> items) {
		this.items = items;
	}

	/**
	 * Adds the item only if no equal item is already in the list. When an equal one exists, the
	 * list stays the same and the passed item is marked checked instead.
	 */
	public void addItem(SiftItem item) {
		boolean isContain = false;
		for (SiftItem siftItem : items) {
			if (siftItem.equals(item)) {
				isContain = true;
				item.setCheck(true);
			}
		}
		if (!isContain) {
			items.add(item);
		}
	}

	public SiftItem getItem(int position) {
		return items.get(position);
	}

	public void removeItem(int position) {
		items.remove(position);
	}

	public void setItemClickListener(FilterItemListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Keeps the list in step with the item's checked flag. A checked item is appended when it is
	 * missing, and an unchecked item's first equal entry is removed.
	 */
	public void toggleItem(SiftItem item) {
		if (item.isCheck()) {
			boolean isContain = false;
			for (SiftItem siftItem : items) {
				if (siftItem.equals(item)) {
					isContain = true;
					break;
				}
			}
			if (!isContain) {
				items.add(item);
			}
		} else {
			for (SiftItem siftItem : items) {
				if (siftItem.equals(item)) {
					// The loop breaks straight after removing, so the for-each iterator never
					// advances over the changed list.
					items.remove(siftItem);
					break;
				}
			}
		}
	}

	public void removeItemsWithKey(String type) {
		// Walking backwards keeps the indexes of earlier elements valid after each removal. For
		// example, with [A(x), B(x)] and type x, index 1 drops B, then index 0 drops A.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getType().equals(type)) {
				items.remove(i);
			}
		}
	}

	public void clear() {
		items.clear();
	}

	@Override
	public CustomerFilterViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = inflater.inflate(R.layout.customer_filter_item, parent, false);
		return new CustomerFilterViewHolder(this, view);
	}

	@Override
	public void onBindViewHolder(CustomerFilterViewHolder holder, int position) {
		// Records the bound position so the holder's click handler can report which row was
		// tapped.
		holder.position = position;
		holder.nameView.setText(items.get(position).getName());
		holder.labelView.setText(items.get(position).getLabel());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}

/*
 * Shows the list of filter groups as tabs. The tab at selectedPosition gets a white background and
 * a visible divider, and every other tab gets the other background with no divider. Tapping a tab
 * goes through FragmentItemClickListener, which updates selectedPosition and notifies the
 * listener. deselectItem clears an item's check mark wherever it appears across the groups.
 */
package com.talnodex.sifting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFragmentAdapter extends RecyclerView.Adapter<FragmentItemViewHolder> {

	List<SiftGroup> items = null;
	/**
	 * Starts at 0, so the first group looks selected until a tab is clicked.
	 */
	int selectedPosition = 0;

    FragmentItemSelectListener listener;

	private LayoutInflater inflater;

	public FilterFragmentAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		items = new ArrayList<SiftGroup>();
	}

	public void setListener(FragmentItemSelectListener listener) {
		this.listener = listener;
	}

	public List<SiftGroup> getItems() {
		return items;
	}

	public void setItems(List<SiftGroup> items) {
		this.items = items;
	}

	/**
	 * Unchecks every equal item in every group, not just the first match. This covers an item that
	 * appears under more than one group.
	 */
	public void deselectItem(SiftItem item) {
		for (SiftGroup siftGroup : items) {
			for (SiftItem siftgroupItem : siftGroup.getSiftItems()) {
				if (siftgroupItem.equals(item)) {
					siftgroupItem.setCheck(false);
				}
			}
		}
	}

	@Override
	public FragmentItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = inflater.inflate(R.layout.customer_filter_fragment_item,
				parent, false);
		FragmentItemViewHolder holder = new FragmentItemViewHolder(FilterFragmentAdapter.this, view);
		holder.textView = (TextView) view.findViewById(R.id.textview);
		holder.divider = view.findViewById(R.id.view_line);
		return holder;
	}

	@Override
	public void onBindViewHolder(FragmentItemViewHolder holder, final int position) {
		holder.textView.setText(items.get(position).getName());
		// Only one row matches selectedPosition. The else branch resets recycled rows that were
		// last drawn as selected.
		if (selectedPosition == position) {
			holder.textView.setBackgroundResource(R.color.white);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.textView.setBackgroundResource(R.color.new_bg_color);
			holder.divider.setVisibility(View.GONE);
		}
		// A listener is made per bind so it captures this row's position.
		holder.textView.setOnClickListener(new FragmentItemClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}

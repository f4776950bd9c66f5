/*
 * Shows VisitSchedule entries in a list, handing each row's view creation and binding to a
 * ScheduleViewHelper built with two null arguments.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.List;

public class VisitListAdapter extends BaseAdapter {
	private List<VisitSchedule> items;
	private Context context;
	private ScheduleViewHelper itemRenderer;

	public VisitListAdapter(Context ctx, List<VisitSchedule> list) {
		context = ctx;
		items = list;
		itemRenderer = new ScheduleViewHelper(null, null);
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must do so for the new list to
	 * appear.
	 */
	public void setItems(List<VisitSchedule> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// The position itself is returned, not the schedule, so callers needing the VisitSchedule
		// must read it from their own list.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemRenderer.getItemView(context, convertView, items.get(position));
	}
}

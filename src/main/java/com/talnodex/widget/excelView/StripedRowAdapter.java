/*
 * A SimpleAdapter for CHTableView rows. It binds the map data as usual, then colors the row's
 * ll_scroll view by position parity and hands the row to the table, which joins it to the shared
 * horizontal scrolling.
 */
package com.talnodex.widget.excelView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.talnodex.waiqin.R;

import java.util.List;
import java.util.Map;

class StripedRowAdapter extends SimpleAdapter {
    final CHTableView tableView;

    public StripedRowAdapter(CHTableView tableView, Context context,
                             List<? extends Map<String, ?>> data, int resource,
                             String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.tableView = tableView;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

        tableView.initRowLayout(view);

        // Odd positions (1, 3, ...) get report_form_bg_0 and even positions get report_form_bg_1.
        if (position % 2 == 1) {//奇偶
            view.findViewById(R.id.ll_scroll).setBackgroundColor(tableView.getContext().getResources().getColor(R.color.report_form_bg_0));
        } else {
            view.findViewById(R.id.ll_scroll).setBackgroundColor(tableView.getContext().getResources().getColor(R.color.report_form_bg_1));
        }

		// Runs after super.getView, so a recycled row is scrolled back to the table's current
		// offset.
		tableView.bindRowScroll(view);

		return view;
	}
}

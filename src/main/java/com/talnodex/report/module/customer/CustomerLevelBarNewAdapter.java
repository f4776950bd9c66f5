/*
 * Feeds the fragment's pieSeries list to a list view as legend rows, one per series, each showing
 * the series color point, name, count and percent. The adapter keeps no copy of its own. getCount,
 * getItem and getView all read fragment.pieSeries directly, so a change to that list shows only
 * when the list view asks for rows again.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.waiqin.R;

class CustomerLevelBarNewAdapter extends BaseAdapter {
	final CustomerLevelBarNewFragment fragment;
	
	CustomerLevelBarNewAdapter(CustomerLevelBarNewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public Object getItem(int position) {
		return getSerie(position);
	}

	@Override
	public int getCount() {
		return fragment.pieSeries.size();
	}
	public PieSerie getSerie(int position){
		return fragment.pieSeries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PieItemHolder holder = null;
		// A new row is inflated and its four views are looked up once. A recycled row takes them
		// from the holder stored in its tag below.
		if (convertView == null) {
			holder = new PieItemHolder();
			convertView = View.inflate(fragment.getActivity(), R.layout.report_pie_list_item, null);
			holder.point = (PieListPoint) convertView.findViewById(R.id.pie_item_point);
			holder.levelName = (TextView) convertView.findViewById(R.id.tv_customer_item_level_name);
			holder.levelSum = (TextView) convertView.findViewById(R.id.tv_customer_item_level_sum);
			holder.levelPercent = (TextView) convertView.findViewById(R.id.tv_customer_item_level_percent);
			convertView.setTag(holder);
		} else {
			holder = (PieItemHolder) convertView.getTag();
		}
		
		PieSerie serie = fragment.pieSeries.get(position);
		// A null series leaves a recycled row showing whatever it held last.
		if (serie != null){
			holder.point.setColor(serie.getColor());
			holder.levelName.setText(serie.getName());
			// The count is cast to int, so any fractional part is dropped before the R.string.jia
			// text is appended.
			holder.levelSum.setText((int)serie.getNum() + StringResources.getString(R.string.jia));
			holder.levelPercent.setText(serie.getPercent() + "%");
		}
		return convertView;
	}
}

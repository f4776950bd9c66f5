/*
 * Lists the fragment's pieSeries as legend rows beside the pie chart. Each row shows the series
 * colour point, its name, its count followed by R.string.ren, and its percent followed by '%'. Row
 * views come from report_pie_list_item, and their children are cached in a VisitRankPieViewHolder
 * kept as the view tag. The series list is read from the fragment on every call.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.waiqin.R;

class VisitRankPieAdapter extends BaseAdapter {

	final VisitRankBarFragment fragment;
	VisitRankPieAdapter(VisitRankBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object getItem(int position) {
		return getPieSerie(position);
	}

	@Override
	public int getCount() {
		return fragment.pieSeries.size();
	}
	public PieSerie getPieSerie(int position) {
		return fragment.pieSeries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitRankPieViewHolder holder = null;
		if(convertView == null){
			holder = new VisitRankPieViewHolder();
			convertView = View.inflate(fragment.getActivity(), R.layout.report_pie_list_item, null);
			holder.pointView = (PieListPoint)convertView.findViewById(R.id.pie_item_point);
			holder.levelNameView = (TextView)convertView.findViewById(R.id.tv_customer_item_level_name);
			holder.levelSumView = (TextView)convertView.findViewById(R.id.tv_customer_item_level_sum);
			holder.levelPercentView = (TextView)convertView.findViewById(R.id.tv_customer_item_level_percent);
			convertView.setTag(holder);
		}else{
			// A recycled view reuses its cached children instead of calling findViewById again.
			holder = (VisitRankPieViewHolder)convertView.getTag();
		}
		
		PieSerie item = fragment.pieSeries.get(position);
		// A null series leaves a recycled row showing its previous values.
		if(item != null){
			holder.pointView.setColor(item.getColor());
			holder.levelNameView.setText(item.getName());
			// The cast to int drops any fractional part of the count before the unit text is
			// appended.
			holder.levelSumView.setText((int)item.getNum() + StringResources.getString(R.string.ren));
			holder.levelPercentView.setText(item.getPercent() + "%");
		}
		return convertView;
	}
}

/*
 * Adapts the fragment's pieSeries list into legend rows for a pie chart, each showing the series
 * color as a point, its name, its count and its percentage. Every lookup reads fragment.pieSeries
 * at call time, so the list must keep its size between notifyDataSetChanged and the next layout
 * pass. getView reuses rows through a CustomerVisitedPieViewHolder stored in each row's tag, so
 * the view lookups run once per inflated row.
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

class CustomerVisitedPieAdapter extends BaseAdapter {
    
    final CustomerVisitedBarFragment fragment;
    CustomerVisitedPieAdapter(CustomerVisitedBarFragment fragment) {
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
    public View getView(int postion, View view, ViewGroup parent) {
        CustomerVisitedPieViewHolder viewHolder;
        if (view == null) {
            viewHolder = new CustomerVisitedPieViewHolder(this);
            view = View.inflate(fragment.getActivity(), R.layout.report_pie_list_item, null);
            viewHolder.pointView = (PieListPoint) view.findViewById(R.id.pie_item_point);
            viewHolder.levelNameView = (TextView) view
                    .findViewById(R.id.tv_customer_item_level_name);
            viewHolder.levelSumView = (TextView) view.findViewById(R.id.tv_customer_item_level_sum);
            viewHolder.levelPercentView = (TextView) view
                    .findViewById(R.id.tv_customer_item_level_percent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CustomerVisitedPieViewHolder) view.getTag();
        }
        // A null series skips the binding, so a recycled row keeps the text and color it showed
        // before.
        PieSerie pie = fragment.pieSeries.get(postion);
        if (pie != null) {
            viewHolder.pointView.setColor(pie.getColor());
            viewHolder.levelNameView.setText(pie.getName());
            // The count is cast to int, dropping any fraction: 12.7 shows as 12 followed by the
            // jia string.
            viewHolder.levelSumView.setText((int)pie.getNum()+StringResources.getString(R.string.jia));
            viewHolder.levelPercentView.setText(pie.getPercentStr()+"%");
        }
        return view;
    }
    
}

/*
 * Feeds a legend list beside a pie chart, where each row shows one PieSerie's colour dot, name,
 * count and percentage. It keeps the list reference passed at construction, so changes the caller
 * makes to that same list show after notifyDataSetChanged. Rows are inflated against the
 * fragment's activity.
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

import java.util.ArrayList;

class VisitSumPieAdapter extends BaseAdapter {

    final VisitSumBarFragment fragment;

    private ArrayList<PieSerie> pieSeries;

    public VisitSumPieAdapter(VisitSumBarFragment fragment,
                              ArrayList<PieSerie> pieSeries) {
        super();
        this.fragment = fragment;
        this.pieSeries = pieSeries;
    }

    @Override
    public int getCount() {
        return pieSeries.size();
    }

    @Override
    public Object getItem(int position) {
        return getSerie(position);
    }

    public PieSerie getSerie(int position) {
        return pieSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VisitSumPieViewHolder holder;
        View view;
        // With no recycled row, inflate one and cache its four child views in a holder stored as
        // the view tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new VisitSumPieViewHolder();
            view = View.inflate(fragment.getActivity(),
                    R.layout.report_pie_list_item, null);
            holder.point = (PieListPoint) view.findViewById(R.id.pie_item_point);
            holder.levelName = (TextView) view.findViewById(R.id.tv_customer_item_level_name);
            holder.levelSum = (TextView) view.findViewById(R.id.tv_customer_item_level_sum);
            holder.levelPercent = (TextView) view.findViewById(R.id.tv_customer_item_level_percent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (VisitSumPieViewHolder) convertView.getTag();
        }

        PieSerie serie = pieSeries.get(position);
        if (serie != null) {
            holder.point.setColor(serie.getColor());
            holder.levelName.setText(serie.getName());
            // The count is cast to int, which drops any fraction (12.7 shows as 12), and the
            // R.string.jia text is appended.
            holder.levelSum.setText((int) serie.getNum() + StringResources.getString(R.string.jia));
            holder.levelPercent.setText(serie.getPercent() + "%");
        }
        return view;
    }
}

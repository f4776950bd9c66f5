/*
 * Legend list for the work pie chart. It reads the parent fragment's pieSeries on every call
 * instead of keeping its own list, so the rows show whatever list that field holds. Rows reuse a
 * holder cached in the view tag.
 */
package com.talnodex.report.module.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.waiqin.R;

class WorkExecutePieAdapter extends BaseAdapter {

    final WorkExecuteBarFragment fragment;

    WorkExecutePieAdapter(WorkExecuteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // pieSeries must be set before the list asks for a count; refreshData assigns it before
        // creating this adapter.
        return fragment.pieSeries.size();
    }

    @Override
    public Object getItem(int position) {
        return getSerie(position);
    }

    public PieSerie getSerie(int position) {
        return fragment.pieSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorkExecutePieViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new WorkExecutePieViewHolder();
            view = View.inflate(fragment.getActivity(),
                    R.layout.report_pie_list_item, null);
            holder.point = (PieListPoint) view.findViewById(R.id.pie_item_point);
            holder.levelName = (TextView) view.findViewById(R.id.tv_customer_item_level_name);
            holder.levelSum = (TextView) view.findViewById(R.id.tv_customer_item_level_sum);
            holder.levelPercent = (TextView) view.findViewById(R.id.tv_customer_item_level_percent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WorkExecutePieViewHolder) convertView.getTag();
        }

        PieSerie serie = fragment.pieSeries.get(position);
        // A null entry leaves a recycled row showing its previous contents.
        if (serie != null) {
            holder.point.setColor(serie.getColor());
            holder.levelName.setText(serie.getName());
            // The count is cast to int, which drops any fraction, so 12.7 shows as 12.
            holder.levelSum.setText(((int) serie.getNum()) + "");
            holder.levelPercent.setText(serie.getPercent() + "%");
        }
        return view;
    }
}

/*
 * Turns the pie series held by a CustomerLevelBarFragment into list rows. Each row shows a colored
 * point, the level name, a whole-number count followed by the R.string.jia text, and a percent.
 * getCount and getSerie read the fragment's pieSeries on every call, so the rows always follow
 * that list's current contents. Row views are recycled through a PieItemViewHolder stored as each
 * view's tag.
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

class CustomerLevelBarAdapter extends BaseAdapter {
    /**
     * Owning fragment; its pieSeries is the only data source for the rows.
     */
    final CustomerLevelBarFragment fragment;

    CustomerLevelBarAdapter(CustomerLevelBarFragment barfragment) {
        fragment = barfragment;
    }

    @Override
    public Object getItem(int i) {
        return getSerie(i);
    }

    @Override
    public int getCount() {
        return fragment.pieSeries.size();
    }

    public PieSerie getSerie(int i) {
        return fragment.pieSeries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular series.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        PieItemViewHolder pieitemviewholder;
        // A row is inflated only when no recycled view is offered, and its holder is attached as
        // the tag, so reused rows skip the findViewById lookups.
        if (view == null) {
            pieitemviewholder = new PieItemViewHolder();
            view = View.inflate(fragment.getActivity(), R.layout.report_pie_list_item, null);
            pieitemviewholder.pointView = (PieListPoint) view.findViewById(R.id.pie_item_point);
            pieitemviewholder.levelNameView = (TextView) view.findViewById(R.id.tv_customer_item_level_name);
            pieitemviewholder.levelSumView = (TextView) view.findViewById(R.id.tv_customer_item_level_sum);
            pieitemviewholder.levelPercentView = (TextView) view.findViewById(R.id.tv_customer_item_level_percent);
            view.setTag(pieitemviewholder);
        } else {
            // Holds because every view this adapter hands out was built in the branch above, which
            // always sets the tag.
            pieitemviewholder = (PieItemViewHolder) view.getTag();
        }
        PieSerie pieseries = getSerie(i);
        // A null entry returns the view untouched, so a recycled row keeps showing the previous
        // series' values.
        if (pieseries != null) {
            pieitemviewholder.pointView.setColor(pieseries.getColor());
            pieitemviewholder.levelNameView.setText(pieseries.getName());
            TextView textview = pieitemviewholder.levelSumView;
            // The cast drops any fraction, so a count of 12.7 is shown as 12 followed by the jia
            // string.
            StringBuilder stringbuilder = (new StringBuilder()).append((int) pieseries.getNum());
            String string2 = StringResources.getString(R.string.jia);
            textview.setText(stringbuilder.append(string2).toString());
            pieitemviewholder.levelPercentView.setText((new StringBuilder()).append(pieseries.getPercent()).append("%").toString());
        }
        return view;
    }
}

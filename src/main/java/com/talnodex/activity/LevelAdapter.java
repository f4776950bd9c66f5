/*
 * Presents MyLevelActivity's pieSeries list as rows of a list view. The adapter reads the
 * activity's list directly on every call, so edits to that list appear after notifyDataSetChanged.
 * Each row shows the series' colour point, name, whole-number total and percent. A row's child
 * views are cached in a PieListViewHolder stored as the row's tag.
 */
package com.talnodex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.waiqin.R;

class LevelAdapter extends BaseAdapter {

    final MyLevelActivity activity;

    LevelAdapter(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int index) {
        return getSerie(index);
    }

    @Override
    public int getCount() {
        return activity.pieSeries.size();
    }

    public PieSerie getSerie(int index) {
        return activity.pieSeries.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        PieListViewHolder holder = null;
        // A new row is inflated and its four child views are looked up once. A recycled row reuses
        // the holder kept in its tag.
        if (null == convertView) {
            holder = new PieListViewHolder();
            convertView = View.inflate(activity, R.layout.level_pie_list_item, null);
            holder.pointView = (PieListPoint) convertView.findViewById(R.id.pie_item_point);
            holder.levelNameView = (TextView) convertView.findViewById(R.id.tv_customer_item_level_name);
            holder.levelSumView = (TextView) convertView.findViewById(R.id.tv_customer_item_level_sum);
            holder.levelPercentView = (TextView) convertView.findViewById(R.id.tv_customer_item_level_percent);
            convertView.setTag(holder);
        } else {
            holder = (PieListViewHolder) convertView.getTag();
        }
        PieSerie serie = activity.pieSeries.get(index);
        // For a null entry the row keeps whatever colour and text it held before.
        if (null != serie) {
            holder.pointView.setColor(serie.getColor());
            holder.levelNameView.setText(serie.getName());
            // The (int) cast drops any fraction, so a num of 12.7 shows as 12 followed by the fen
            // string.
            holder.levelSumView.setText((int) serie.getNum() + StringResources.getString(R.string.fen));
            holder.levelPercentView.setText(serie.getPercent() + "%");
        }

        return convertView;
    }
}

/*
 * Feeds the fragment's customerRanks list to a list view as horizontal bar rows, handing one
 * ChartData to each row's inflated root view. Rows are recycled directly without a view holder,
 * since each row has only its root view to bind.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.report.view.ChartData;
import com.talnodex.waiqin.R;
import com.talnodex.widget.HorizontalBarView;

class HorizontalBarAdapter extends BaseAdapter {
    
    final CustomerVisitedBarFragment fragment;
    HorizontalBarAdapter(CustomerVisitedBarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Object getItem(int position) {
        return getBarData(position);
    }

    @Override
    public int getCount() {
        return fragment.customerRanks.size();
    }
    
    public ChartData getBarData(int position) {
        return fragment.customerRanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        if (view == null) {
            // The layout's root must be a HorizontalBarView, because getView casts the row itself
            // to that type.
            view = View.inflate(fragment.getActivity(),
                    R.layout.recycler_view_report_list_adapter, null);
        }
        ChartData ranking = fragment.customerRanks.get(postion);
        if (ranking != null) {
            ((HorizontalBarView)view).setMainData(ranking);
        }
        return view;
    }
    
}

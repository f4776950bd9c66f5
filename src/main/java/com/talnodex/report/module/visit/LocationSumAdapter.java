/*
 * Builds the rows of a location summary table from the fragment's dataList: a name, then three
 * figures on a background that alternates by row. Rows are recycled through a
 * LocationSumViewHolder kept in each row's tag, and every call reads dataList at call time.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.report.model.VisitRankItem;
import com.talnodex.waiqin.R;

class LocationSumAdapter extends BaseAdapter {

    final CustomerVisitedFormFragment fragment;
    LocationSumAdapter(CustomerVisitedFormFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Object getItem(int position) {
        return getLocationItem(position);
    }
    
    @Override
    public int getCount() {
        return fragment.dataList.size();
    }
    
    public VisitRankItem getLocationItem(int position) {
        return fragment.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        LocationSumViewHolder viewHolder;
        if (view == null) {
            viewHolder = new LocationSumViewHolder();
            view = View.inflate(fragment.getActivity(), R.layout.locationsum_form_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_location_name);
            viewHolder.pointsLayout = (LinearLayout) view.findViewById(R.id.ll_sift_form_points);
            viewHolder.grayPointView = (TextView) view.findViewById(R.id.tv_location_graypoint);
            viewHolder.bluePointView = (TextView) view.findViewById(R.id.tv_location_bluepoint);
            viewHolder.redPointView = (TextView) view.findViewById(R.id.tv_location_redpoint);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LocationSumViewHolder) view.getTag();
        }
        VisitRankItem location = fragment.dataList.get(postion);
        if (location != null) {
            String name = location.getName();
            // Only entries of type "0" get the employee count appended; a name North with 12
            // employees shows as North(12). The literal comes first, so a null type just skips the
            // suffix.
            if("0".equals(location.getType())) {
                name += "(" + location.getEmployeeCount() + ")";
            }
            viewHolder.nameView.setText(name);
            // Odd positions take report_form_bg_0 and even ones report_form_bg_1, so row 0 gets
            // bg_1. Both branches set a color, which matters because a recycled row keeps its last
            // one.
            if (postion % 2 == 1 ) {
                viewHolder.pointsLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.report_form_bg_0));
            }
            else {
                viewHolder.pointsLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.report_form_bg_1));
            }
            // The visit percent gets a percent sign appended; the other two figures are set as
            // returned.
            viewHolder.grayPointView.setText(location.getVisitPercent() + "%");
            viewHolder.bluePointView.setText(location.getBindCustomerCount());
            viewHolder.redPointView.setText(location.getVisitCount());
        }
        return view;
    }
}

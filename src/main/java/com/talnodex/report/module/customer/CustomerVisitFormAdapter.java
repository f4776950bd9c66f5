/*
 * Shows fragment.customers as form rows with each customer's name, level, last visit date and
 * visit count. Row views are reused through a CustomerVisitFormHolder kept in each row's tag.
 * Tapping a name shows that name in a toast through CustomerVisitNameClickListener.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.dao.Customer;
import com.talnodex.waiqin.R;

class CustomerVisitFormAdapter extends BaseAdapter {
    final CustomerVisitFormFragment fragment;

    CustomerVisitFormAdapter(CustomerVisitFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    @Override
    public int getCount() {
        return fragment.customers.size();
    }

    public Customer getCustomer(int position) {
        return fragment.customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerVisitFormHolder holder = null;
        // Only a new row looks up its views. A recycled row reuses the holder stored in its tag
        // here.
        if (convertView == null) {
            holder = new CustomerVisitFormHolder();
            convertView = View.inflate(fragment.getActivity(), R.layout.locationsum_form_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.pointsLayout = (LinearLayout) convertView.findViewById(R.id.ll_sift_form_points);
            holder.grayPointView = (TextView) convertView.findViewById(R.id.tv_location_graypoint);
            holder.bluePointView = (TextView) convertView.findViewById(R.id.tv_location_bluepoint);
            holder.redPointView = (TextView) convertView.findViewById(R.id.tv_location_redpoint);

            convertView.setTag(holder);
        } else {
            holder = (CustomerVisitFormHolder) convertView.getTag();
        }

        Customer customer = fragment.customers.get(position);
        // A null customer leaves the recycled row's old content in place.
        if (customer != null) {
            holder.nameView.setText(customer.getName());
            // A new listener is attached on every bind and tied to this row's holder, so a click
            // reads whatever name the row shows at that moment.
            holder.nameView.setOnClickListener(new CustomerVisitNameClickListener(this, holder));

            // Odd positions take report_form_bg_0 and even positions take report_form_bg_1, the
            // reverse of the level form adapters.
            if (position % 2 == 1) {
                holder.pointsLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.report_form_bg_0));
            } else {
                holder.pointsLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.report_form_bg_1));
            }

            // The gray, blue and red views hold the level, last visit date and visit count. The
            // count goes through String.valueOf because an int passed straight to setText is read
            // as a resource id.
            holder.grayPointView.setText(customer.getLevel());
            holder.bluePointView.setText(customer.getLastVisitDate());
            holder.redPointView.setText(String.valueOf(customer.getVisitNum()));
        }

        return convertView;
    }
}

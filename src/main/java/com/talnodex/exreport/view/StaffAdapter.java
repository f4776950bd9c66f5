/*
 * Lays out the staff of the currently selected group two per row in the popup's right-hand grid.
 * It reads popup.staffsByGroup at the static OrganizationPopupWindow.selectedGroupIndex on every
 * call, so a group change needs only notifyDataSetChanged. Row r shows entries 2r and 2r+1. Each
 * name gets a click listener that carries the row number, so the matching entry can be looked up
 * and reported.
 */
package com.talnodex.exreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class StaffAdapter extends BaseAdapter {

    final OrganizationPopupWindow popup;
    private LayoutInflater inflater;
    private Context context;

    public StaffAdapter(final OrganizationPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count rounds up: 4 staff give 2 rows, and 5 give 3.
        int size = popup.staffsByGroup
                .get(OrganizationPopupWindow.selectedGroupIndex).size();

        if (size % 2 == 0) {
            return size / 2;
        }
        return size / 2 + 1;

    }

    @Override
    public Object getItem(int position) {
        // Each row maps to two entries, so no single item or stable id is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaffViewHolder holder;

        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.exreport_location_staff_item, null);
            holder = new StaffViewHolder(this);
            holder.nameLeft = (TextView) convertView
                    .findViewById(R.id.staff_name_0);
            holder.trajectoryLeft = (ImageView) convertView
                    .findViewById(R.id.imageview_staff_trojectory_0);
            holder.nameRight = (TextView) convertView
                    .findViewById(R.id.staff_name_1);
            holder.trajectoryRight = (ImageView) convertView
                    .findViewById(R.id.imageview_staff_trojectory_1);

            convertView.setTag(holder);
        } else {
            holder = (StaffViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled view may come from an odd last row
        // whose right side was hidden. Neither trajectory icon is ever made visible here.
        holder.nameRight.setVisibility(View.VISIBLE);
        holder.trajectoryRight.setVisibility(View.GONE);
        holder.trajectoryLeft.setVisibility(View.GONE);
        holder.nameLeft
                .setText(popup.staffsByGroup
                        .get(OrganizationPopupWindow.selectedGroupIndex).get(
                                position * 2).getName());

        holder.nameLeft.setOnClickListener(new StaffLeftClickListener(this,
                position));

        // The last row of an odd-sized group has no right entry. With 5 staff, row 2 shows index 4
        // on the left and hides the right side with INVISIBLE, which keeps its space so the left
        // name stays in its column.
        if (popup.staffsByGroup
                .get(OrganizationPopupWindow.selectedGroupIndex).size() % 2 == 1
                && position == popup.staffsByGroup
                .get(OrganizationPopupWindow.selectedGroupIndex)
                .size() / 2) {
            holder.nameRight.setVisibility(View.INVISIBLE);
            holder.trajectoryRight.setVisibility(View.INVISIBLE);
        } else {
            holder.nameRight
                    .setText(popup.staffsByGroup
                            .get(OrganizationPopupWindow.selectedGroupIndex)
                            .get(position * 2 + 1).getName());

            holder.nameRight.setOnClickListener(new StaffRightClickListener(
                    this, position));
        }

        return convertView;
    }

}

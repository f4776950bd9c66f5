/*
 * Supplies the pages of a ViewPager of employee location cards. setItems replaces the list and
 * refreshes the pager; createView inflates or reuses a card, binds the employee through
 * EmpMapFragment.ViewHolder, then picks the state label and duration text from mapType.
 */
package com.talnodex.report.empmap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.base.adapter.ViewPagerAdapter;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class EmpLocationAdapter extends ViewPagerAdapter {


    /**
     * The adapter's own list; setItems copies into it, so later edits to the caller's list do not
     * change the pages.
     */
    private List<EmployeeLocation> items = new ArrayList<>();
    @EmpMapView.EmpMapType
    private int mapType;
    final EmpMapFragment fragment;

    public EmpLocationAdapter(EmpMapFragment fragment, @EmpMapView.EmpMapType int mapType) {
        this.fragment = fragment;
        this.mapType = mapType;
    }

    void setItems(List<EmployeeLocation> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    EmployeeLocation getPerson(int position) {
        return items.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf matches by EmployeeLocation.equals, which compares employee codes, so a page is
        // found even when its record object has been replaced.
        int index = items.indexOf(object);
        if (index == -1) {
            return super.getItemPosition(object);
        } else {
            return index;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup container) {
        EmpMapFragment.ViewHolder holder;
        // A recycled view carries its ViewHolder as a tag, set here on first inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.emp_location_card_item, container, false);
            holder = new EmpMapFragment.ViewHolder(fragment,convertView);
            convertView.setTag(holder);
        } else {
            holder = (EmpMapFragment.ViewHolder) convertView.getTag();
        }
        EmployeeLocation location = getPerson(position);

        holder.bind(location);
        // Types 0 and 1 show the offline duration, 3 and 4 the out-of-fence duration; any other
        // type, such as 2, leaves both texts untouched here.
        if(mapType == 0 || mapType == 1){
            holder.tvState.setText(R.string.emp_location_card_lost_total);
            holder.tvLostTime.setText(location.getOfflineTimeText());
        }else if(mapType == 3 || mapType == 4){
            holder.tvState.setText(R.string.emp_location_card_out_fence);
            holder.tvLostTime.setText(location.getOuterFenceTimeText());
        }
        return convertView;
    }

}

/*
 * Lists points of interest by name and address, and marks one selected row with an icon in place
 * of its distance text. selectedPosition is -1 when nothing is selected. selectPosition and
 * updatePoints change state and redraw, while setSelectedPosition and setPoints only change state,
 * so their callers must redraw. clearPoints empties the current list in place and resets the
 * selection.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.dao.PointInfo;
import com.talnodex.waiqin.R;

import java.util.List;

public class PoiListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Index of the selected row, or -1 for none; it is not checked against the list size.
     */
    private int selectedPosition;

    private List<PointInfo> points;

    public PoiListAdapter(Context context, List<PointInfo> points) {
        selectedPosition = -1;
        inflater = null;
        inflater = LayoutInflater.from(context);
        this.points = points;
    }
    public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	/**
	 * The selection index is kept as it was and now refers to the same index in the new list.
	 */
	public void updatePoints(List<PointInfo> points){
		setPoints(points);
		notifyDataSetChanged();
	}
	public void selectPosition(int position){
		setSelectedPosition(position);
		notifyDataSetChanged();
	}
	
	public void clearPoints(){
		// Clears the list object in place, so any caller holding that list sees it emptied. The
		// list must be non-null and mutable.
		points.clear();
		selectedPosition = -1;
		notifyDataSetChanged();
	}
    public void setPoints(List<PointInfo> points) {
		this.points = points;
	}
    @Override
    public int getCount() {
    	
        return points != null ? points.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPoint(position);
    }

    public PointInfo getPoint(int position) {
        // Returns null when no list is set; otherwise a position outside the list throws.
        return points != null ? points.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_list, parent, false);
            holder = new PoiViewHolder(this);
            holder.titleView = (TextView) (convertView.findViewById(R.id.tv_title));
            holder.addressView = (TextView) (convertView.findViewById(R.id.tv_address));
            holder.selectedIcon = (ImageView) (convertView.findViewById(R.id.poi_select_img));
            holder.distanceView = (TextView) (convertView.findViewById(R.id.poi_select_range));
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        
        holder.titleView.setText(points.get(position).getPoiName());
        holder.addressView.setText(points.get(position).getAddress());
        // Example: with selectedPosition 2, row 2 shows the check icon and hides its distance,
        // while rows 0, 1 and 3 show their distances.
        if((-1 != selectedPosition && selectedPosition == position)){
        	holder.distanceView.setVisibility(View.GONE);
        	holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
        	// The distance is formatted into the poi_distence_num string resource using the
        	// point's getDistance value.
        	holder.distanceView.setText(convertView.getContext().getString(R.string.poi_distence_num, points.get(position).getDistance()));
        	holder.distanceView.setVisibility(View.VISIBLE);
        	holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
